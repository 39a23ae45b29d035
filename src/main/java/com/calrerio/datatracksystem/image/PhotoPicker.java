/*
 * A base screen that lets a subclass fill numbered image slots from the camera or the gallery.
 * alertBoxForUploadImageOp stores the slot in mType and shows a dialog whose five buttons all
 * report to onClick. Camera and gallery close the dialog and start a picker for a result.
 * onActivityResult then decodes the returned image and passes it, with the stored slot, to
 * setImage. View and remove hand the slot to zoomImage and removeImage. A result always lands in
 * the slot of the most recently opened dialog.
 */
package com.calrerio.datatracksystem.image;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.calrerio.R;
import com.calrerio.datatracksystem.util.PickerDateActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * A screen that takes photos: alertBoxForUploadImageOp(type) offers camera, gallery, view, remove
 * and cancel for the image slot "type"; a taken or picked photo arrives in setImage, and view and
 * remove call zoomImage and removeImage, which close the dialog themselves.
 */
public abstract class PhotoPicker extends PickerDateActivity implements View.OnClickListener {
	/**
	 * The two request codes tell the picker results apart in onActivityResult, so they must stay
	 * distinct.
	 */
	private static final int REQUEST_CAMERA = 11;
	private static final int REQUEST_GALLERY = 12;
	protected Dialog dialogUploadPhoto;
	/**
	 * Set on each dialog open and read again when a result returns, possibly after the activity
	 * was paused.
	 */
	private int mType;

	protected void alertBoxForUploadImageOp(int type) {
		mType = type;
		dialogUploadPhoto = new Dialog(this);
		dialogUploadPhoto.setContentView(R.layout.dialog_upload_photo);
		// Every listed id must exist in dialog_upload_photo; if one is missing, findViewById
		// returns null and setOnClickListener throws.
		for (int id : new int[]{R.id.btn_camera, R.id.btn_gallery, R.id.btn_view, R.id.btn_remove, R.id.btn_cancel}) {
			dialogUploadPhoto.findViewById(id).setOnClickListener(this);
		}
		dialogUploadPhoto.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera:
			dialogUploadPhoto.dismiss();
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			break;
		case R.id.btn_gallery:
			dialogUploadPhoto.dismiss();
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
			break;
		// View and remove leave the dialog open here, so the subclass's zoomImage and removeImage
		// must dismiss it.
		case R.id.btn_view:
			zoomImage(mType);
			break;
		case R.id.btn_remove:
			removeImage(mType);
			break;
		case R.id.btn_cancel:
			dialogUploadPhoto.dismiss();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data returns without touching any slot.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
			// A capture intent with no output file returns a small bitmap in the "data" extra, and
			// that bitmap is what reaches setImage.
			setImage((Bitmap) data.getExtras().get("data"), mType);
		} else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
			// The stream is closed by try-with-resources. decodeStream gives null for data it
			// cannot decode, so setImage may receive null. A failed open is an IOException and
			// ends in the toast.
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				setImage(BitmapFactory.decodeStream(in), mType);
			} catch (IOException e) {
				Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	public abstract void setImage(Bitmap selectedImage, int type);

	protected abstract void zoomImage(int type);

	protected abstract void removeImage(int type);
}
