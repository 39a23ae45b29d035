/*
 * Edits a member's profile. Form fields, spinners, three photos and the family list are filled
 * from the User and member list passed in the intent. The user can add, edit or delete up to six
 * family members in a dialog, then send everything as one JSON body to the update service. Photo
 * picking, removal and zoom return through PhotoPicker callbacks keyed by a photo type code, and
 * they leave PNG bytes and Base64 strings in fields that Register reads. A non-empty reply is
 * parsed by readProfile into a new User and member list, which are returned as the activity result
 * before the activity finishes.
 */
package com.calrerio.datatracksystem.activity.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calrerio.R;
import com.calrerio.datatracksystem.activity.tab.TabActivity;
import com.calrerio.datatracksystem.adapter.directory.FamilyMemberAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.Member;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.image.FullScreenImage;
import com.calrerio.datatracksystem.image.PhotoPicker;
import com.calrerio.datatracksystem.screens.ShowImage;
import com.calrerio.datatracksystem.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image views route their clicks through onClick, both spinners report to onItemSelected, and
 * FamilyMemberAdapter reports row taps through onItemClicked.
 */
public class ActivityRegister extends PhotoPicker implements OnClickListener, OnItemSelectedListener,
		FamilyMemberAdapter.OnMemberListListener {

	private static String TAG = "ActivityRegister";
	/**
	 * Photo type codes are passed to alertBoxForUploadImageOp and come back to setImage,
	 * removeImage and zoomImage; each of those treats any value other than PERSONAL or FAMILY as
	 * the visiting card.
	 */
	private static final int PERSONAL = 2;
	private static final int FAMILY = 1;
	private static final int VISITING_CARD = 3;
	/**
	 * Date target codes are given to showDate and returned in populateSetDate; they are separate
	 * from the photo codes even though their values overlap.
	 */
	private static final int DATE_DOB = 1;
	private static final int DATE_DOM = 2;
	private static final int DATE_DOB_DIALOG = 3;
	/**
	 * Request code for the camera permission, matched in onRequestPermissionsResult.
	 */
	private static final int MY_CAMERA_REQUEST_CODE = 100;
	/**
	 * Intent extra keys read in onCreate for the user being edited and for its family members.
	 */
	public static String EXTRA_USER = "EXTRA_USER";
	public static String MEMBER_LIST = "MEMBER_LIST";
	private List<String> mBloodGrpList;
	private List<String> mProfileList;
	private Resources mResource;
	private User mUserDao;
	private Member mMemberDao;
	private Spinner spBloodGp, ProfileSpinner;
	private EditText mEtName, mEtEmail, mEtMobile1, mEtAddress, mEtMobile2, mEtPhone1, mEtSpec, mEtOrg, mEtPro, mJsgno,
			mEtDescription;
	private TextView mEtDob, mEtDoM, mEtDobDialog;
	private EditText mEtFNo;
	private ImageView imgFamilyView, imgPersonalView, imgVisitingCardView;
	/**
	 * Raw PNG bytes of photos picked on this screen, kept so zoomImage can show an unsaved pick
	 * full screen; null means no new pick or a removed one.
	 */
	private byte[] mNewEncodedImage, mNewEncodedImagePersonal, mNewEncodedImageCard;
	/**
	 * Current values behind the three date pickers, handed to showDate as the starting date.
	 */
	private Date mDateDob, mDateDoM, mDateDobDialog;
	/**
	 * sdf is the "dd MMM yyyy" display format, which is also how User and Member dates are stored
	 * as text; mFormat parses the picker's year-month-day string.
	 */
	private SimpleDateFormat sdf;
	private SimpleDateFormat mFormat;
	/**
	 * Base64 forms of the new photos, sent in the update; Register turns null into "".
	 */
	private String EncodedImageFamily, EncodedImagePersonal, EncodedImageCard;
	private CircularProgressView mProgressView;
	private ScrollView scrollView;
	private RecyclerView mListMembers;
	private ArrayList<Member> memberList;
	private String defaultprofilephoto;
	private RadioGroup radioGroup;
	private RadioButton mrb1, mrb2;
	private RelativeLayout btnAddMember;
	private AdView madView;
	/**
	 * Set to 1 by removeImage and sent with the update as the matching is...removed field so the
	 * server is told to drop the stored photo.
	 */
	private int isPersonalPhotoRemoved = 0;
	private int isFamilyPhotoRemoved = 0;
	private int isVisitingCardRemoved = 0;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Sets the default locale and the base context's resource configuration from the
		// PREF_LANGUAGE preference, falling back to "en", so strings looked up later through
		// mResource follow the chosen language.
		Locale locale = new Locale(JRTFApplication.getPreference().getString("PREF_LANGUAGE", "en"));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		mResource = getResources();
		// mUserDao must be set before getViews, which reads the dates and every form value from
		// it.
		mUserDao = (User) getIntent().getSerializableExtra(EXTRA_USER);
		// The image loader is a process-wide singleton, so it is configured only if no screen has
		// done so yet. The configuration uses 3 low-priority threads, an 8 MB LRU memory cache and
		// an "icons" disk cache whose entries expire after 30*24*60*60 = 2,592,000 seconds, which
		// is 30 days.
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
					.cacheInMemory(true).cacheOnDisk(true).build();

			ImageLoaderConfiguration config2 = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.threadPoolSize(3).threadPriority(Thread.MIN_PRIORITY).defaultDisplayImageOptions(defaultOptions)
					.memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
					.diskCache(new LimitedAgeDiskCache(
							new File(StorageUtils.getCacheDirectory(getApplicationContext()), "icons"), null,
							30L * 24 * 60 * 60))
					.build();
			ImageLoader.getInstance().init(config2);
		}
		imageLoader = ImageLoader.getInstance();

		// getViews calls initMemberList, which sets memberList to an empty list; the next line
		// then replaces it with the list from the intent, so this order decides which list is
		// shown.
		getViews();

		memberList = (ArrayList<Member>) getIntent().getSerializableExtra(MEMBER_LIST);
		// Uses a custom action bar view with an up indicator; tapping home is handled in
		// onOptionsItemSelected by finishing without saving.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.actionbar_indicator);
		// Builds the member adapter and hides the add button when the list already holds six or
		// more members.
		setMemberListAdapter();

		// Permission is requested only when not yet granted; the answer arrives in
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, MY_CAMERA_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
			final int[] grantResults) {

		// An interrupted request delivers no results.
		if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0) {
			// The result is read but not acted upon
			int grantResult = grantResults[0];
		}
	}

	/**
	 * Binds all views, then fills them from mUserDao. The spinner lists must exist before
	 * setSelection picks indexes in them, and setData must run after the image loader is ready.
	 */
	private void getViews() {
		imgFamilyView = (ImageView) findViewById(R.id.imgFamily);
		imgPersonalView = (ImageView) findViewById(R.id.imgPersonal);
		imgVisitingCardView = (ImageView) findViewById(R.id.imgcard);
		mProgressView = (CircularProgressView) findViewById(R.id.progress_view);
		mEtName = (EditText) findViewById(R.id.et_name);
		mEtEmail = (EditText) findViewById(R.id.et_Email);
		mEtDob = (TextView) findViewById(R.id.tv_dob);
		mEtDoM = (TextView) findViewById(R.id.tv_dom);
		mEtMobile1 = (EditText) findViewById(R.id.et_mobile1);
		mEtMobile2 = (EditText) findViewById(R.id.et_mobile2);
		mEtPhone1 = (EditText) findViewById(R.id.et_phone1);
		mEtAddress = (EditText) findViewById(R.id.et_address);
		mEtFNo = (EditText) findViewById(R.id.et_number);
		mEtAddress = (EditText) findViewById(R.id.et_address);
		mEtOrg = (EditText) findViewById(R.id.et_org);
		mEtPro = (EditText) findViewById(R.id.et_pro);
		mEtSpec = (EditText) findViewById(R.id.et_spec);
		mJsgno = (EditText) findViewById(R.id.et_jsgno);
		mEtDescription = (EditText) findViewById(R.id.et_descr);

		btnAddMember = (RelativeLayout) findViewById(R.id.btn_add_members);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		initMemberList();
		spBloodGp = (Spinner) findViewById(R.id.bgspinner);
		spBloodGp.setOnItemSelectedListener(this);
		ProfileSpinner = (Spinner) findViewById(R.id.prospinner);
		ProfileSpinner.setOnItemSelectedListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.rdGroup);
		mrb1 = (RadioButton) findViewById(R.id.rdb1);
		mrb2 = (RadioButton) findViewById(R.id.rdb2);

		mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
		// An empty stored date starts the picker at today and leaves the text blank. A date that
		// fails to parse leaves mDateDob null and the text unset.
		if (TextUtils.isEmpty(mUserDao.getDob())) {
			mDateDob = new Date();
		} else {
			try {
				mDateDob = sdf.parse(mUserDao.getDob());
				mEtDob.setText(mUserDao.getDob());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(mUserDao.getDom())) {
			mDateDoM = new Date();
		} else {
			try {
				mDateDoM = sdf.parse(mUserDao.getDom());
				mEtDoM.setText(mUserDao.getDom());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Builds both spinner lists in memory and binds their adapters; no storage is read.
		openAndQueryDatabase();
		setSelection();
		setData();

		// Position -1 tells showAddMemberDialog to add a new member instead of editing one.
		btnAddMember.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showAddMemberDialog(-1);
			}
		});
		// The submit button and the update menu item both start a new Register task.
		findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new Register().execute();
			}
		});

		// The ad view is shown and loaded only while a network connection is reported.
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
			madView = (AdView) findViewById(R.id.adView);
			madView.setVisibility(View.VISIBLE);
			// Test device ids make ad requests from those devices count as test requests.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					.addTestDevice("").build();
			madView.loadAd(adRequest);
		}
	}

	/**
	 * A one-column grid lays the members out as a vertical list; fixed size lets the RecyclerView
	 * skip relayout when items change.
	 */
	private void initMemberList() {
		mListMembers = (RecyclerView) findViewById(R.id.list_members);
		GridLayoutManager llm = new GridLayoutManager(this, 1);
		mListMembers.setLayoutManager(llm);
		mListMembers.setItemAnimator(new DefaultItemAnimator());
		mListMembers.setHasFixedSize(true);
		memberList = new ArrayList<>();
	}

	/**
	 * The blood group list gets a prompt at index 0 in displayResultList. The profile list has no
	 * prompt, so its spinner starts on "Private Job".
	 */
	private void openAndQueryDatabase() {
		mBloodGrpList = new ArrayList<String>();
		mBloodGrpList.add("A+");
		mBloodGrpList.add("A-");
		mBloodGrpList.add("O+");
		mBloodGrpList.add("O-");
		mBloodGrpList.add("B+");
		mBloodGrpList.add("B-");
		mBloodGrpList.add("AB+");
		mBloodGrpList.add("AB-");
		mProfileList = new ArrayList<String>();
		mProfileList.add("Private Job");
		mProfileList.add("Public Job");
		mProfileList.add("Business");
		mProfileList.add("Other");
		displayResultList(spBloodGp);
		displayResultListProfile();
	}

	private void displayResultList(Spinner spinner) {
		// Puts the "select blood group" prompt at index 0 once (the spinners share the list), so
		// position 0 means "none chosen". The add-member dialog and the submit step rely on this.
		if (!mBloodGrpList.contains(mResource.getString(R.string.txt_selectblood)))
			mBloodGrpList.add(0, mResource.getString(R.string.txt_selectblood));
		// Overrides only the drop-down rows, which get 18sp dark grey text; the closed spinner
		// uses R.layout.spinner_item.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, mBloodGrpList) {
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				TextView tv = (TextView) view;
				tv.setTextSize(18);
				tv.setTextColor(Color.parseColor("#4B4B4D"));
				return view;
			}
		};
		spinner.setAdapter(spinnerArrayAdapter);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Has no prompt entry, so the profession sent by Register is always one of the four listed
	 * strings.
	 */
	private void displayResultListProfile() {
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, mProfileList) {
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				TextView tv = (TextView) view;
				tv.setTextSize(18);
				tv.setTextColor(Color.parseColor("#000000"));
				return view;
			}
		};
		ProfileSpinner.setAdapter(spinnerArrayAdapter);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * indexOf returns -1 when the stored value is null or not in the list. Any exception here is
	 * swallowed, so the form still opens with the spinners at their defaults.
	 */
	private void setSelection() {
		try {
			String bloodGp = mUserDao.getBloodGroup();
			String profile = mUserDao.getProfession();
			ProfileSpinner.setSelection(mProfileList.indexOf(profile));
			// Indexes already include the prompt offset; for example "A+" is at index 1 after the
			// prompt is inserted.
			spBloodGp.setSelection(mBloodGrpList.indexOf(bloodGp));
		} catch (Exception e) {
		}
	}

	@Override
	public void setImage(Bitmap selectedImage, int readUptype) {
		// A null bitmap is ignored and the current photo stays.
		if (selectedImage != null) {
			// Each branch shows the bitmap, compresses it to PNG (lossless, so the quality of 100
			// has no effect), keeps the bytes, and stores NO_WRAP Base64, which is a single line
			// with no newlines that fits in a JSON string.
			if (readUptype == PERSONAL) {
				imgPersonalView.setImageBitmap(selectedImage);
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				selectedImage.compress(Bitmap.CompressFormat.PNG, 100, stream1);
				mNewEncodedImagePersonal = stream1.toByteArray();
				EncodedImagePersonal = Base64.encodeToString(mNewEncodedImagePersonal, Base64.NO_WRAP);
				Log.e("EncodedImagePersonal", EncodedImagePersonal);
			} else if (readUptype == FAMILY) {
				imgFamilyView.setImageBitmap(selectedImage);
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				selectedImage.compress(Bitmap.CompressFormat.PNG, 100, stream1);
				mNewEncodedImage = stream1.toByteArray();
				EncodedImageFamily = Base64.encodeToString(mNewEncodedImage, Base64.NO_WRAP);
				Log.e("EncodedImageFamily", EncodedImageFamily);
			} else {
				imgVisitingCardView.setImageBitmap(selectedImage);
				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
				selectedImage.compress(Bitmap.CompressFormat.PNG, 100, stream1);
				mNewEncodedImageCard = stream1.toByteArray();
				EncodedImageCard = Base64.encodeToString(mNewEncodedImageCard, Base64.NO_WRAP);
				Log.e("EncodedImageCard", EncodedImageCard);
			}
		}
	}

	@Override
	protected void removeImage(int readUpType) {
		// Clears the bytes and the Base64 string so Register sends "", restores the placeholder
		// icon, marks the removal flag and closes PhotoPicker's dialogUploadPhoto.
		if (readUpType == PERSONAL) {
			mNewEncodedImagePersonal = null;
			EncodedImagePersonal = null;
			imgPersonalView.setImageResource(R.mipmap.firstname);
			isPersonalPhotoRemoved = 1;
			dialogUploadPhoto.dismiss();
		} else if (readUpType == FAMILY) {
			mNewEncodedImage = null;
			EncodedImageFamily = null;
			imgFamilyView.setImageResource(R.mipmap.familymembericon);
			isFamilyPhotoRemoved = 1;
			dialogUploadPhoto.dismiss();
		} else {
			mNewEncodedImageCard = null;
			EncodedImageCard = null;
			imgVisitingCardView.setImageResource(R.mipmap.uploadimageicon);
			isVisitingCardRemoved = 1;
			dialogUploadPhoto.dismiss();
		}
	}

	@Override
	protected void zoomImage(int readUPType) {
		// A newly picked image is shown from memory through FullScreenImage. Otherwise the stored
		// path opens in ShowImage with IS_NOTIFICATION 2. Otherwise a toast asks for an upload.
		if (readUPType == PERSONAL) {
			if (mNewEncodedImagePersonal != null) {
				Intent intent = new Intent(this, FullScreenImage.class);
				intent.putExtra("image", mNewEncodedImagePersonal);
				startActivity(intent);
				dialogUploadPhoto.dismiss();
			} else if (mUserDao.getPersonalphotopath() != null) {
				Intent intent = new Intent(this, ShowImage.class);
				intent.putExtra("IMAGE_PATH", mUserDao.getPersonalphotopath());
				intent.putExtra("IS_NOTIFICATION", 2);
				startActivity(intent);
				dialogUploadPhoto.dismiss();
			} else {
				Toast.makeText(getApplicationContext(), "Please Upload the photo", Toast.LENGTH_LONG).show();
			}
		} else if (readUPType == FAMILY) {
			if (mNewEncodedImage != null) {
				Intent intent = new Intent(this, FullScreenImage.class);
				intent.putExtra("image", mNewEncodedImage);
				startActivity(intent);
				dialogUploadPhoto.dismiss();
			} else if (mUserDao.getFamilyphotopath() != null) {
				Intent intent = new Intent(this, ShowImage.class);
				intent.putExtra("IMAGE_PATH", mUserDao.getFamilyphotopath());
				intent.putExtra("IS_NOTIFICATION", 2);
				startActivity(intent);
				dialogUploadPhoto.dismiss();
			} else {
				Toast.makeText(getApplicationContext(), "Please Upload the photo", Toast.LENGTH_LONG).show();
			}
		} else {
			if (mNewEncodedImageCard != null) {
				Intent intent = new Intent(this, FullScreenImage.class);
				intent.putExtra("image", mNewEncodedImageCard);
				startActivity(intent);
				dialogUploadPhoto.dismiss();
			} else if (mUserDao.getVistingCardPath() != null && !mUserDao.getVistingCardPath().isEmpty()) {
				Intent intent = new Intent(this, ShowImage.class);
				intent.putExtra("IMAGE_PATH", mUserDao.getVistingCardPath());
				intent.putExtra("IS_NOTIFICATION", 2);
				startActivity(intent);
				dialogUploadPhoto.dismiss();
			} else {
				Toast.makeText(getApplicationContext(), "Please Upload the photo", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Each picker hands its current date and a target code to PhotoPicker's showDate, which
	 * reports the chosen day back through populateSetDate.
	 */
	public void selectDateDobDialog(View view) {
		showDate(mDateDobDialog, DATE_DOB_DIALOG);
	}

	public void selectDateDob(View view) {
		showDate(mDateDob, DATE_DOB);
	}

	public void selectDateDoM(View view) {
		showDate(mDateDoM, DATE_DOM);
	}

	@Override
	public void populateSetDate(int year, int month, int day, int readUpType) {
		String result;
		switch (readUpType) {
		case DATE_DOB:
			result = year + "-" + month + "-" + day;
			// Assigned before parsing so that a failed parse leaves today's date instead of null
			// for the format call below.
			mDateDob = new Date();
			try {
				mDateDob = mFormat.parse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mEtDob.setText(sdf.format(mDateDob));
			break;
		case DATE_DOM:
			result = year + "-" + month + "-" + day;
			mDateDoM = new Date();
			try {
				mDateDoM = mFormat.parse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mEtDoM.setText(sdf.format(mDateDoM));
			break;
		case DATE_DOB_DIALOG:
			result = year + "-" + month + "-" + day;
			mDateDobDialog = new Date();
			try {
				mDateDobDialog = mFormat.parse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// mEtDobDialog points at the date view of the dialog opened most recently, set in
			// showAddMemberDialog.
			mEtDobDialog.setText(sdf.format(mDateDobDialog));
			break;
		}
	}

	/**
	 * Copies the user's text fields into the form and loads the three photos. A family count of 0
	 * appears as an empty box, and Register turns an empty box back into 0.
	 */
	private void setData() {
		mEtName.setText(mUserDao.getName());
		mEtEmail.setText(mUserDao.getEmailID());
		mEtPhone1.setText(mUserDao.getPhone());
		mEtAddress.setText(mUserDao.getAdd());
		mEtSpec.setText(mUserDao.getSpecification());
		mEtOrg.setText(mUserDao.getOrganization());
		mEtPro.setText(mUserDao.getJobProfile());
		if (mUserDao.getNooffamilymembers() == 0) {
			mEtFNo.setText("");
		} else {
			mEtFNo.setText("" + mUserDao.getNooffamilymembers());
		}
		mEtMobile1.setText(mUserDao.getMobile1());
		mEtMobile2.setText(mUserDao.getMobile2());
		mJsgno.setText(mUserDao.getJSGNo());
		mEtDescription.setText(mUserDao.getBusinessdescr());

		String familyimage = mUserDao.getFamilyphotopath();
		if (TextUtils.isEmpty(familyimage)) {
			imgFamilyView.setImageResource(R.mipmap.familymembericon);
		} else {
			// Loading runs asynchronously through the shared ImageLoader and sets the bitmap only
			// when loading completes; an empty path shows the placeholder at once.
			imageLoader.loadImage(familyimage, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imgFamilyView.setImageBitmap(loadedImage);
				}
			});
		}

		String personalimage = mUserDao.getPersonalphotopath();
		if (TextUtils.isEmpty(personalimage)) {
			imgPersonalView.setImageResource(R.mipmap.firstname);
		} else {
			imageLoader.loadImage(personalimage, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imgPersonalView.setImageBitmap(loadedImage);
				}
			});
		}

		String visitingCardImage = mUserDao.getVistingCardPath();
		if (TextUtils.isEmpty(visitingCardImage)) {
			imgVisitingCardView.setImageResource(R.mipmap.uploadimageicon);
		} else {
			imageLoader.loadImage(visitingCardImage, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imgVisitingCardView.setImageBitmap(loadedImage);
				}
			});
		}

		// The default photo is "P" or "F", compared ignoring case; any other value falls back to
		// "P" with rdb1 checked.
		if (mUserDao.getDefaultprofilephoto().equalsIgnoreCase("P")) {
			mrb1.setChecked(true);
			defaultprofilephoto = "P";
		} else if (mUserDao.getDefaultprofilephoto().equalsIgnoreCase("F")) {
			mrb2.setChecked(true);
			defaultprofilephoto = "F";
		} else {
			mrb1.setChecked(true);
			defaultprofilephoto = "P";
		}
	}

	@Override
	public void onItemClicked(int position) {
		showAddMemberDialog(position);
	}

	/**
	 * Builds a new adapter on each call instead of notifying the old one, and scrolls to the
	 * bottom. The add button is hidden at six members (6 gives GONE, 5 gives VISIBLE).
	 */
	private void setMemberListAdapter() {
		FamilyMemberAdapter mAdapter = new FamilyMemberAdapter(this, memberList);
		mListMembers.setAdapter(mAdapter);
		scrollView.fullScroll(View.FOCUS_DOWN);
		if (memberList.size() >= 6) {
			btnAddMember.setVisibility(View.GONE);
		} else {
			btnAddMember.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Position -1 adds a member, and any other value edits memberList.get(position). The fields
	 * mEtDobDialog and mDateDobDialog are pointed at this dialog so the shared date callback
	 * writes into it.
	 */
	private void showAddMemberDialog(final int position) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(mResource.getString(R.string.txt_add));
		dialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
		dialog.setContentView(R.layout.dialog_add_member);
		dialog.show();

		final EditText etName = (EditText) dialog.findViewById(R.id.et_name);
		final EditText etMobile = (EditText) dialog.findViewById(R.id.et_mobile);
		mEtDobDialog = (TextView) dialog.findViewById(R.id.tv_dob);
		final Spinner spBG = (Spinner) dialog.findViewById(R.id.sp_dialog_bg);
		final RadioGroup rgType = (RadioGroup) dialog.findViewById(R.id.rdGroup);
		final RadioGroup rgGender = (RadioGroup) dialog.findViewById(R.id.rdGroupRel);
		// Reuses the shared blood group list; the contains check inside displayResultList keeps
		// the prompt from being inserted twice.
		displayResultList(spBG);
		Button btnDelete = (Button) dialog.findViewById(R.id.btn_dialog_delete_member);
		Button btnAdd = (Button) dialog.findViewById(R.id.btn_dialog_add_member);
		mDateDobDialog = new Date();

		if (position == -1) {
			btnDelete.setVisibility(View.GONE);
			// A new member defaults to spouse when the list is empty and to child otherwise.
			if (memberList.size() == 0) {
				rgType.check(R.id.rb_spouse);
			} else
				rgType.check(R.id.rb_son);
		} else {
			btnAdd.setText(getString(R.string.txt_update));
			btnDelete.setVisibility(View.VISIBLE);
			Member memberDao = memberList.get(position);
			etName.setText(memberDao.getName());
			etMobile.setText(memberDao.getMobile());
			if (TextUtils.isEmpty(memberDao.getDate())) {
				mDateDobDialog = new Date();
			} else {
				try {
					mDateDobDialog = sdf.parse(memberDao.getDate());
					mEtDobDialog.setText(memberDao.getDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Returns -1 when the member's blood group is null or not in the list.
			spBG.setSelection(mBloodGrpList.indexOf(memberDao.getBloodGroup()));
			String relation = memberDao.getRelation();
			// Only "Spouse" and "Child" are recognised, ignoring case; any other relation leaves
			// the group's default check.
			if (relation.equalsIgnoreCase("Spouse")) {
				rgType.check(R.id.rb_spouse);
			} else if (relation.equalsIgnoreCase("Child")) {
				rgType.check(R.id.rb_son);
			}
			String gende = memberDao.getGender();
			if (gende.equalsIgnoreCase("Male")) {
				rgGender.check(R.id.rb_male);
			} else if (gende.equalsIgnoreCase("Female")) {
				rgGender.check(R.id.rb_female);
			}
		}
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String addName = etName.getText().toString();
				// An empty name shows a toast and keeps the dialog open.
				if (TextUtils.isEmpty(addName)) {
					Toast.makeText(ActivityRegister.this, mResource.getString(R.string.txt_entername),
							Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					// In edit mode the Member already in the list is changed in place, so only new
					// members are appended.
					boolean isNew = false;
					Member memberNew;
					if (position == -1) {
						memberNew = new Member();
						isNew = true;
					} else {
						memberNew = memberList.get(position);
					}
					memberNew.setName(addName);
					memberNew.setMobile(etMobile.getText().toString());
					// The date is taken from the visible text, so it is either "dd MMM yyyy" or
					// empty.
					memberNew.setDate(mEtDobDialog.getText().toString());
					// Position 0 is the prompt; choosing it leaves the member's blood group as it
					// was.
					if (spBG.getSelectedItemPosition() != 0)
						memberNew.setBloodGroup(spBG.getSelectedItem().toString());
					// If no radio button is checked in a group, the relation or gender stays
					// unchanged.
					switch (rgType.getCheckedRadioButtonId()) {
					case R.id.rb_spouse:
						memberNew.setRelation("Spouse");
						break;
					case R.id.rb_son:
						memberNew.setRelation("Child");
						break;
					}
					switch (rgGender.getCheckedRadioButtonId()) {
					case R.id.rb_male:
						memberNew.setGender("Male");
						break;
					case R.id.rb_female:
						memberNew.setGender("Female");
						break;
					}
					if (isNew)
						memberList.add(memberNew);
					setMemberListAdapter();
				}
			}
		});
		// The delete button is visible only in edit mode, so position is a valid index here.
		btnDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				memberList.remove(position);
				setMemberListAdapter();
			}
		});
		dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Reads the service's profile answer (its "Member" and "MemberFamily" arrays) into userDao and
	 * memberList.
	 */
	public static void readProfile(JSONArray array, User userDao, ArrayList<Member> memberList) throws JSONException {
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
		int no1 = array.length();
		for (int k = 0; k < no1; k++) {
			JSONObject jsonObj = array.getJSONObject(k);
			JSONArray jasongArray = jsonObj.getJSONArray("Member");
			for (int i = 0; i < jasongArray.length(); i++) {
				if (i == 0) {
					JSONObject objMember = jasongArray.getJSONObject(0);
					userDao.setAdd(objMember.getString("address"));
					userDao.setBloodGroup(objMember.getString("bloodgroup"));
					userDao.setDefaultprofilephotopath(
							objMember.getString("defaultprofilephotopath"));
					userDao.setDob(
							AppUtils.JsonDateToDate(format, objMember.getString("dob")));
					userDao.setDom(
							AppUtils.JsonDateToDate(format, objMember.getString("dom")));
					userDao.setEmailID(objMember.getString("email"));
					userDao.setFamilyphotopath(objMember.getString("familyphotopath"));
					userDao.setGId(objMember.getInt("gid"));
					userDao.setGuId(objMember.getInt("guid"));
					userDao.setGuPId(objMember.getInt("gupid"));
					userDao.setJobProfile(objMember.getString("jobprofile"));
					userDao.setMobile1(objMember.getString("mobile1"));
					userDao.setMobile2(objMember.getString("mobile2"));
					userDao.setName(objMember.getString("name"));
					userDao.setNooffamilymembers(objMember.getInt("nooffamilymembers"));
					userDao.setOrganization(objMember.getString("organization"));
					userDao.setPassword(objMember.getString("password"));
					userDao.setPersonalphotopath(objMember.getString("personalphotopath"));
					userDao.setPhone(objMember.getString("phone1"));
					userDao.setPhone2(objMember.getString("phone2"));
					userDao.setProfession(objMember.getString("profession"));
					userDao.setSpecification(objMember.getString("specification"));
					userDao.setUserName(objMember.getString("username"));
					userDao.setJSGNo(objMember.getString("jsgno"));
					userDao.setDefaultprofilephoto(
							objMember.getString("defaultprofilephoto"));
					userDao.setGroupName(objMember.getString("groupname"));
					userDao.setBusinessdescr(objMember.getString("businessdesc"));
					userDao.setVistingCardPath(objMember.getString("visitingcardphotopath"));
				}
			}

			JSONArray jasongArray2 = jsonObj.getJSONArray("MemberFamily");

			for (int j = 0; j < jasongArray2.length(); j++) {
				JSONObject object = jasongArray2.getJSONObject(j);
				Member memberDao = new Member();
				memberDao.setName(object.getString("name"));
				memberDao.setMobile(object.getString("mobile"));
				memberDao.setDate(AppUtils.JsonDateToDate(format, object.getString("dob")));
				memberDao.setBloodGroup(object.getString("bloodgroup"));
				memberDao.setRelation(object.getString("relation"));
				memberDao.setGender(object.getString("gender"));
				memberList.add(memberDao);
			}
		}
	}

	/**
	 * Shows a long toast with the given text.
	 */
	private void showToast(String mresources) {
		Toast.makeText(this, mresources, Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_update, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes without sending; the update action sends the form like the submit button
		// does.
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_update:
			new Register().execute();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgcard:
			alertBoxForUploadImageOp(VISITING_CARD);
			break;
		case R.id.imgPersonal:
			alertBoxForUploadImageOp(PERSONAL);
			break;
		case R.id.imgFamily:
			alertBoxForUploadImageOp(FAMILY);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Records which photo is the default profile photo. An unchecked event leaves the previous
	 * choice, and an unknown view resets it to "P".
	 */
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();
		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.rdb1:
			if (checked)
				defaultprofilephoto = "P";
			break;
		case R.id.rdb2:
			if (checked)
				defaultprofilephoto = "F";
			break;
		default:
			defaultprofilephoto = "P";
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		Log.e("selected item", parent.getItemAtPosition(pos).toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * onPreExecute shows the progress view on the UI thread. doInBackground builds the JSON body,
	 * queues a Volley request and returns at once, so the progress view is hidden by the response
	 * callbacks rather than by this task.
	 */
	private class Register extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressView.startAnimation();
			mProgressView.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... strings) {
			// Null or empty images become "", so each image field is always present in the body
			// and "" means no new image.
			if (TextUtils.isEmpty(EncodedImageFamily)) {
				EncodedImageFamily = "";
			}
			if (TextUtils.isEmpty(EncodedImagePersonal)) {
				EncodedImagePersonal = "";
			}
			if (TextUtils.isEmpty(EncodedImageCard)) {
				EncodedImageCard = "";
			}
			// The prompt entry is sent as an empty blood group.
			String bloodGrp = spBloodGp.getSelectedItem().toString();
			if (bloodGrp.equalsIgnoreCase(mResource.getString(R.string.txt_selectblood))) {
				bloodGrp = "";
			}
			int noofFamily;
			// An empty count is sent as 0; Integer.parseInt throws NumberFormatException for text
			// that is not a whole number.
			if (mEtFNo.getText().toString().isEmpty()) {
				noofFamily = 0;
			} else {
				noofFamily = Integer.parseInt(mEtFNo.getText().toString());
			}

			// The service expects all fields wrapped in an "ump" object.
			JSONObject params = new JSONObject();
			try {
				JSONObject ump = new JSONObject();
				ump.put("name", mEtName.getText().toString());
				ump.put("email", mEtEmail.getText().toString());
				ump.put("mobile1", mEtMobile1.getText().toString());
				ump.put("mobile2", mEtMobile2.getText().toString());
				ump.put("bloodgroup", bloodGrp);
				ump.put("nooffamilymembers", noofFamily);
				ump.put("organization", mEtOrg.getText().toString());
				ump.put("phone1", mEtPhone1.getText().toString());
				ump.put("phone2", "");
				ump.put("profession", ProfileSpinner.getSelectedItem().toString());
				ump.put("specification", mEtSpec.getText().toString());
				ump.put("defaultprofilephoto", defaultprofilephoto);
				// The ids come from the loaded user and identify the record being updated.
				ump.put("gupid", mUserDao.getGuPId());
				ump.put("guid", mUserDao.getGuId());
				ump.put("gid", mUserDao.getGId());
				// Dates are sent as shown, in "dd MMM yyyy" form or empty.
				ump.put("dob", mEtDob.getText().toString());
				ump.put("dom", mEtDoM.getText().toString());
				ump.put("imgbytefamilyphoto", EncodedImageFamily);
				ump.put("imgbytepersonalphoto", EncodedImagePersonal);
				ump.put("address", mEtAddress.getText().toString());
				ump.put("jobprofile", mEtPro.getText().toString());
				ump.put("businessdesc", mEtDescription.getText().toString());
				ump.put("imgbytevisitingcard", EncodedImageCard);
				ump.put("ispersonalphotoremoved", isPersonalPhotoRemoved);
				ump.put("isfamilyphotoremoved", isFamilyPhotoRemoved);
				ump.put("isvisitingcardremoved", isVisitingCardRemoved);
				JSONArray array = new JSONArray();
				// Each member is sent with six fields; org.json's put drops a key whose value is
				// null, so unset fields are left out.
				for (Member member : memberList) {
					JSONObject json = new JSONObject();
					json.put("name", member.getName());
					json.put("mobile", member.getMobile());
					json.put("dob", member.getDate());
					json.put("relation", member.getRelation());
					json.put("bloodgroup", member.getBloodGroup());
					json.put("gender", member.getGender());
					array.put(json);
				}
				ump.put("familymember", array);
				params.put("ump", ump);
				Log.e("params", "" + ump);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A JsonObjectRequest with a non-null body is sent as a POST with params as its JSON
			// body.
			JsonObjectRequest req = new JsonObjectRequest("https://api.example/CustomerOL.svc/UpdateMemberProfileNew",
					params, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.d(TAG, "UpdateMemberProfileNew response received");
							mProgressView.stopAnimation();
							mProgressView.setVisibility(View.GONE);
							try {
								// An empty result array means the update was not accepted, and the
								// form stays open.
								JSONArray array = response.getJSONArray("UpdateMemberProfileNewResult");
								if (array.length() == 0) {
									Toast.makeText(getApplicationContext(),
											mResource.getString(R.string.txt_notupdatesuccess), Toast.LENGTH_LONG).show();
								} else {

									// A new user and member list are parsed from the reply, so the
									// caller receives what the server now holds.
									ArrayList<Member> memberList = new ArrayList<>();
									User userDao = new User();
									readProfile(array, userDao, memberList);
									Toast.makeText(getApplicationContext(),
											mResource.getString(R.string.txt_updatesuccess), Toast.LENGTH_LONG).show();
									Intent intent = new Intent();
									// The result is returned under TabActivity's keys; setResult
									// must come before finish to be delivered.
									intent.putExtra(TabActivity.EXTRA_USER, userDao);
									intent.putExtra(TabActivity.MEMBER_LIST, memberList);
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network or server error the progress view is hidden and the
							// form stays for another attempt.
							VolleyLog.e("Error: ", error.getMessage());
							mProgressView.stopAnimation();
							mProgressView.setVisibility(View.GONE);
						}
					});
			// Adding request to request queue
			JRTFApplication.getInstance().addToRequestQueue(req);
			// The return value is unused because onPostExecute is not overridden.
			return null;
		}
	}
}
