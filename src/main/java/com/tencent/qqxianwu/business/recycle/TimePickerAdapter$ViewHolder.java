/*
 * Holds the name text view of a time picker row; the constructor fills it through the matching
 * view binder.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class TimePickerAdapter$ViewHolder
{
  @Bind(R.id.nameTextView)
  TextView nameTextView;
  
  TimePickerAdapter$ViewHolder(View view)
  {
    ButterKnife.bind(this, view);
  }
}
