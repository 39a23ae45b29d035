/*
 * Base activity for screens that pick a date. A subclass calls showDate with a starting date and a
 * view id, and a dialog opens on that date. When the user confirms, the listener stores the chosen
 * parts and passes them to populateSetDate with a 1-based month and the saved view id.
 * populateSetDate does nothing here, so subclasses override it to fill the target field.
 */
package com.calrerio.datatracksystem.util;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.calrerio.R;

import java.util.Calendar;
import java.util.Date;

public class PickerDateActivity extends AppCompatActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Remembers the id from the most recent showDate call, so only one pending picker can be
	 * tracked at a time.
	 */
	private int viewId;
	private int mYear, mMonth, mDay;
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// Calendar months are 0-based, so the month is shifted by one: picking March arrives
			// as 2 and is passed on as 3.
			populateSetDate(mYear, mMonth + 1, mDay, viewId);

		}
	};

	protected void showDate(Date date, int viewId) {
		this.viewId = viewId;
		// Show the given date in the date picker
		Calendar mcurrentDate = Calendar.getInstance();
		mcurrentDate.setTime(date);

		mYear = mcurrentDate.get(Calendar.YEAR);
		mMonth = mcurrentDate.get(Calendar.MONTH);
		mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		// The dialog expects a 0-based month, so mMonth is passed to it without adjustment.
		new DatePickerDialog(PickerDateActivity.this,R.style.datepickerCustom, mDateSetListener, mYear, mMonth, mDay).show();

	}

	protected void populateSetDate(int year, int month, int day, int viewId) {

	}
}
