/*
 * Fills the name text view field of a time picker row holder by looking it up under its view id in
 * the row, and clears it on unbind.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

public class TimePickerAdapter$ViewHolder$$ViewBinder<T extends TimePickerAdapter$ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.nameTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'"), R.id.nameTextView, "field 'nameTextView'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.nameTextView = null;
  }
}
