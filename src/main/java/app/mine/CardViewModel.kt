package app.mine

import androidx.lifecycle.ViewModel

/**
 * View model of the mine page (bound into card_grid as variable 7); the page keeps no state of
 * its own in it.
 */
class CardViewModel : ViewModel()
