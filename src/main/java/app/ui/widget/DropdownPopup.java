/*
 * Shows a list of strings in a PopupWindow dropped below an anchor view. The constructor inflates
 * the list layout and binds a ListView to an inner adapter, which reads the outer items list
 * through static accessors. addItems fills that list, setOnItemClickListener forwards row clicks
 * from the ListView, and show and dismiss control the window. The adapter reads items live, so its
 * rows reflect whatever the list holds when the ListView asks for them.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldeza.stepcount.home.R;

import java.util.ArrayList;

public class DropdownPopup {
    public Context context;
    public ListView listView;
    public PopupWindow popupWindow;
    public ArrayList<String> items;

    /**
     * Adapter over the outer popup's items, one text row per string.
     */
    public final class DropdownAdapter extends BaseAdapter {
        public DropdownAdapter() {
        }

        @Override
        public final int getCount() {
            return DropdownPopup.getItems(DropdownPopup.this).size();
        }

        @Override
        public final Object getItem(int position) {
            return DropdownPopup.getItems(DropdownPopup.this).get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the row id.
            return (long) position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is passed in; the ViewHolder kept as
            // the view's tag caches the TextView, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(DropdownPopup.getContext(DropdownPopup.this)).inflate(R.layout.dropdown_item, (ViewGroup) null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.textView = convertView.findViewById(R.id.dropdown_text);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText((CharSequence) DropdownPopup.getItems(DropdownPopup.this).get(position));
            return convertView;
        }

        public final class ViewHolder {
            public TextView textView;
        }
    }

    public DropdownPopup(Context context) {
        // The capacity of 5 only presizes the list, which grows as items are added.
        this.items = new ArrayList(5);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dropdown_list, (ViewGroup) null);
        this.listView = view.findViewById(R.id.dropdown_list_view);
        this.listView.setAdapter(new DropdownAdapter());
        this.listView.setFocusableInTouchMode(true);
        this.listView.setFocusable(true);
        this.popupWindow = new PopupWindow(view, 100, -2);
        // Width comes from the dropdown_width dimension; -2 is WRAP_CONTENT, so the height follows
        // the list's content.
        this.popupWindow = new PopupWindow(view, this.context.getResources().getDimensionPixelSize(R.dimen.dropdown_width), -2);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public void show(View anchor) {
        // Places the popup 10 px right of the anchor's left edge and lower by the
        // dropdown_offset_y dimension.
        this.popupWindow.showAsDropDown(anchor, 10, this.context.getResources().getDimensionPixelSize(R.dimen.dropdown_offset_y));
        // Focus and outside-touch flags are set after the window is shown, so update() below is
        // what applies them to the visible popup.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.update();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The listener is attached to the ListView, so the positions it receives index into items.
        this.listView.setOnItemClickListener(listener);
    }

    public void addItems(String[] array) {

        // Appends in array order and keeps duplicates; an empty array changes nothing and a null
        // array throws.
        for (String s : array) {
            this.items.add(s);
        }

    }

    /**
     * Static accessors let the inner adapter reach the outer instance's fields.
     */
    public static final ArrayList getItems(DropdownPopup popup) {
        return popup.items;
    }

    public static final Context getContext(DropdownPopup popup) {
        return popup.context;
    }
}
