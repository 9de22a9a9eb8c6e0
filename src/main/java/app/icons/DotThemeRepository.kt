package app.icons

/** The icon and colour-theme repository, under the name the wish statistics screen uses. */
typealias DotThemeRepository = IconRepository
