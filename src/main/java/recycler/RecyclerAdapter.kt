package recycler

import androidx.recyclerview.widget.RecyclerView

/** RecyclerView.Adapter over RecyclerViewHolder rows. */
abstract class RecyclerAdapter : RecyclerView.Adapter<RecyclerViewHolder>()
