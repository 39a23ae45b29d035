/*
 * Shows a holo-light TimePickerDialog that starts at the device's current hour and minute in
 * 12-hour mode; the chosen time is delivered to this class's onTimeSet.
 */
package com.calrerio.datatracksystem.frag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// The final false selects the 12-hour, AM/PM view.
		return new TimePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT,
				this, hour, minute,
				false);
	}

	public void onTimeSet(TimePicker view, int hourOfday, int minute) {

	}

}
