/*
 * Drives a menu and settings list of MenuAndSettingModel rows, where each row's rowType is used
 * directly as the view type that picks a layout, a holder and a bind call. Rows of type 2 can be
 * dragged: touching their swap icon asks the DragStartListener to start a drag, and the moves that
 * follow come back through onItemMove, which reorders menuItems in place. menuItems and
 * showChecked are public and read on every bind, so changes to them show only after the caller
 * notifies the adapter.
 */
package com.weltavia.hindinews.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.holder.SettingsViewHolder;
import com.weltavia.hindinews.menu.holder.AppInfoHolder;
import com.weltavia.hindinews.menu.holder.MenuActionHolder;
import com.weltavia.hindinews.menu.holder.MenuItemHolder;
import com.weltavia.hindinews.menu.holder.TextSizeHolder;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.touch.DragStartListener;
import com.weltavia.hindinews.touch.ItemTouchListener;
import com.weltavia.hindustan.R;

import java.util.ArrayList;
import java.util.Collections;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchListener {

    /**
     * Passed to each type 2 row's bind call, so changing it affects only rows that are bound
     * afterwards.
     */
    public boolean showChecked;
    public ArrayList<MenuAndSettingModel> menuItems;
    private final DragStartListener dragStartListener;
    private Context context;


    public MenuAdapter(Context context, DragStartListener dragStartListener,
                       ArrayList<MenuAndSettingModel> menuItems) {
        this.dragStartListener = dragStartListener;
        this.menuItems = menuItems;
        this.context = context;
    }

    /**
     * Types 1 and 3 share MenuActionHolder but bind differently: type 1 also gets the context and
     * this adapter, while type 3 gets only the model. Type 5 search rows are created but receive
     * no binding here. Type 2 rows are marked not recyclable, so each keeps its own holder and the
     * touch listener set on it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MenuAndSettingModel model = menuItems.get(position);
        if (holder.getItemViewType() == 1) {
            ((MenuActionHolder) holder).bind(((MenuActionHolder) holder), model, context, this);
        } else if (holder.getItemViewType() == 3) {
            ((MenuActionHolder) holder).bindSimple(((MenuActionHolder) holder), model);
        } else if (holder.getItemViewType() == 2) {
            ((MenuItemHolder) holder).bind(((MenuItemHolder) holder), model, context, showChecked);
            ((MenuItemHolder) holder).setIsRecyclable(false);
            // touching the swap icon starts a drag
            ((MenuItemHolder) holder).swapIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_DOWN starts the drag. Returning false leaves the touch
                    // unconsumed, so the icon's other touch handling still runs.
                    if (androidx.core.view.MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                        dragStartListener.onStartDrag(holder);
                    }
                    return false;
                }
            });
        } else if (holder.getItemViewType() == 4) {
            ((AppInfoHolder) holder).bind((AppInfoHolder) holder, model, context);
        } else if (holder.getItemViewType() == 6) {
            ((SettingsViewHolder) holder).bindNightModeSwitch((SettingsViewHolder) holder, context);
        } else if (holder.getItemViewType() == 9) {
            ((SettingsViewHolder) holder).bindIplSwitch((SettingsViewHolder) holder, model, context);
        } else if (holder.getItemViewType() == 7) {
            ((TextSizeHolder) holder).bind((TextSizeHolder) holder, context);
        }
    }

    /**
     * Types 6 and 9 inflate the same toggle row layout and holder and differ only in which switch
     * onBindViewHolder binds. Type 0, which getItemViewType gives to unknown row types, has no
     * branch here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1 || viewType == 3) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_title_row, parent, false);
            return new MenuActionHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_subtitle_row, parent, false);
            return new MenuItemHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_text, parent, false);
            return new AppInfoHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ipl_toggle_row, parent, false);
            return new SettingsViewHolder(view);
        } else if (viewType == 9) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ipl_toggle_row, parent, false);
            return new SettingsViewHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_search_row, parent, false);
            return new SearchViewHolder(view);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_size_layout, parent, false);
            return new TextSizeHolder(view);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Row types 1 to 7 and 9 are returned unchanged. Any other value, 8 included, becomes 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (1 == menuItems.get(position).getRowType()) {
            return 1;
        } else if (2 == menuItems.get(position).getRowType()) {
            return 2;
        } else if (3 == menuItems.get(position).getRowType()) {
            return 3;
        } else if (4 == menuItems.get(position).getRowType()) {
            return 4;
        } else if (6 == menuItems.get(position).getRowType()) {
            return 6;
        } else if (9 == menuItems.get(position).getRowType()) {
            return 9;
        } else if (5 == menuItems.get(position).getRowType()) {
            return 5;
        } else if (7 == menuItems.get(position).getRowType()) {
            return 7;
        }
        return 0;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The list is reordered in place before notifyItemMoved() is called, so the caller's list reflects the
        // drag right away. Positions outside the list make swap throw IndexOutOfBoundsException.
        Collections.swap(menuItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Holds the search field and icon from menu_search_row. onBindViewHolder sets nothing on them.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        EditText searchText;
        ImageView searchIcon;

        SearchViewHolder(View itemView) {
            super(itemView);
            searchText = itemView.findViewById(R.id.searchText);
            searchIcon = itemView.findViewById(R.id.searchIcon);
        }
    }
}
