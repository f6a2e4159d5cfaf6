/*
 * Feeds a RecyclerView from a mixed list of Multiple items, where each item's viewType picks the
 * holder: type 1 gets an AdViewHolder, and every other type gets a PlaceholderViewHolder. Binding
 * fills the title text for TryoutKeyboardTitle items and shows TryoutKeyboardAd items in a
 * container sized to 70% of the screen width. Items come from the public items list, which the
 * adapter itself never changes.
 */
package tryout

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.crystal.diamonds.R
import com.bralerix.data.model.Multiple
import com.bralerix.data.model.keyboard.TryoutKeyboardAd
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle
import item.holder.AdViewHolder
import item.holder.PlaceholderViewHolder
import utils.ScreenUtils

class TryoutKeyboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<Multiple>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A holder whose item has a mismatched type stays unbound, since the safe casts yield
        // null.
        if(holder is PlaceholderViewHolder) {
            (item as? TryoutKeyboardTitle)?.let {
                val context = holder.binding.root.context
                holder.binding.titleText.text = context.getString(R.string.tryout_title_time_format, it.time)
                holder.binding.subtitleText.maxWidth = (ScreenUtils.getScreenWidth(context) * 0.7f).toInt()
            }
        } else if(holder is AdViewHolder) {
            (item as? TryoutKeyboardAd)?.let {
                // For example, on a 1080-pixel-wide screen 1080 * 0.7 = 756, so the ad container
                // is 756 pixels wide.
                val _maxWidth = (ScreenUtils.getScreenWidth(holder.binding.root.context) * 0.7f).toInt()
                holder.binding.rightContainer.run {
                    updateLayoutParams<FrameLayout.LayoutParams> {
                        width = _maxWidth
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                it.ad?.show(holder.binding.rightContainer)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType != 1) {
            PlaceholderViewHolder.create(parent)
        } else {
            AdViewHolder.create(parent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }
}
