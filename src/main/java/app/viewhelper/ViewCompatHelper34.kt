package app.viewhelper

/** The API 34+ form of [ViewCompatHelper]; registration is the same there. */
class ViewCompatHelper34 : ViewCompatHelper()
