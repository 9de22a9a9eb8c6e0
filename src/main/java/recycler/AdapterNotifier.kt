package recycler

import androidx.recyclerview.widget.RecyclerView

/** RecyclerView.Adapter over the app's HabitViewHolder rows. */
abstract class AdapterNotifier : RecyclerView.Adapter<HabitViewHolder>()
