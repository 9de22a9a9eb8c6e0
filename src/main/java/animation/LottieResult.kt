package animation

import com.airbnb.lottie.LottieComposition

/** Lottie's result of loading a composition: the composition, or the exception that stopped it. */
typealias LottieResult = com.airbnb.lottie.LottieResult<LottieComposition>
