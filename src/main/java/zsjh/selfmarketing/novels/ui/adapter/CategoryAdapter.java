/*
 * Backs a list of chapter titles for the reader: refreshItems replaces the whole list and
 * setChapter moves the highlight, and each redraws through notifyDataSetChanged. getView reuses
 * the platform's single-text row layout and recolours each row on every bind.
 */
package zsjh.selfmarketing.novels.ui.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.widget.page.PageChapter;

/**
 * The reader's chapter list; the current chapter is shown in the main text colour.
 */
public class CategoryAdapter extends BaseAdapter {
  private final List<PageChapter> chapters = new ArrayList<>();
  /**
   * Index of the highlighted row; it is not checked against the list, so an index at or past the
   * size highlights no row.
   */
  private int current;
  /**
   * Taken once from the first bound row, before any recolouring, so that a recycled row that was
   * highlighted can get its original colours back.
   */
  private ColorStateList defaultColors;

  public void refreshItems(List<PageChapter> items) {
    chapters.clear();
    chapters.addAll(items);
    notifyDataSetChanged();
  }

  public void setChapter(int position) {
    current = position;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return chapters.size();
  }

  @Override
  public PageChapter getItem(int position) {
    return chapters.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused as is, so its colour must be reset on every bind, as below.
    TextView view = (TextView) (convertView != null ? convertView
        : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    view.setText(chapters.get(position).getTitle());
    if (defaultColors == null) {
      defaultColors = view.getTextColors();
    }
    if (position == current) {
      view.setTextColor(parent.getResources().getColor(R.color.color_common_main_text));
    } else {
      view.setTextColor(defaultColors);
    }
    return view;
  }
}
