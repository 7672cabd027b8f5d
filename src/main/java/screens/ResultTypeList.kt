package screens

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.stack.camera.CameraSlot
import app.activity.stack.camera.ResultLabels
import com.weldeza.bridge.home.CameraConfig

/** A grid of recognition types (icon and name); a tap hands the type's camera config to the listener. */
class ResultTypeList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private val slots = ArrayList<CameraSlot>()
    private var listener: ((CameraConfig) -> Unit)? = null

    init {
        layoutManager = GridLayoutManager(context, 3)
        adapter = SlotAdapter()
    }

    fun setNewDataList(list: List<CameraSlot>) {
        slots.clear()
        slots.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (CameraConfig) -> Unit) {
        this.listener = listener
    }

    private class SlotHolder(val root: LinearLayout, val icon: ImageView, val name: TextView) : ViewHolder(root)

    private inner class SlotAdapter : Adapter<SlotHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotHolder {
            val root = LinearLayout(parent.context)
            root.orientation = LinearLayout.VERTICAL
            root.gravity = Gravity.CENTER
            root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val icon = ImageView(parent.context)
            val name = TextView(parent.context)
            name.gravity = Gravity.CENTER
            root.addView(icon)
            root.addView(name)
            return SlotHolder(root, icon, name)
        }

        override fun onBindViewHolder(holder: SlotHolder, position: Int) {
            val slot = slots[position]
            // the slot's index is the type's icon
            holder.icon.setImageResource(slot.index)
            holder.name.text = ResultLabels.getLabel(slot.config.resultPage)
            holder.root.setOnClickListener { listener?.invoke(slot.config) }
        }

        override fun getItemCount(): Int = slots.size
    }
}
