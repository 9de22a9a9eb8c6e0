package request

/** The image requests that the request tracker (AuthHttpHelper) holds are Glide's. */
typealias Request = com.bumptech.glide.request.Request
