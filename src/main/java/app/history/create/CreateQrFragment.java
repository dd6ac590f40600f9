/*
 * Builds a form for one kind of QR content, chosen by the "format" argument, and turns the filled
 * fields into a labelled multi-line string. onCreateView binds every input, starts a native ad
 * load, shows the one container that matches format and sends clicks to onClick. onClick either
 * opens a date or time picker that writes into the calendar text views, or checks the active form
 * field by field and, on success, opens QrCodeFragment with the text and saves it to history.
 * activity is set in onAttach before onCreateView runs. format must be set in onCreateView before
 * any click, because both switch statements read it.
 */
package app.history.create;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.history.HistoryDbHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.galtator.qrscanner.barcodereader.barcodescanner.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * The fragment is its own click listener, so one onClick serves the create button and all four
 * date and time rows, telling them apart by view id.
 */
public class CreateQrFragment extends Fragment implements View.OnClickListener {

    /**
     * createQrButton starts the checks. The other four text views only get their text from the
     * pickers, and the calendar form reads that text back as plain strings when it is submitted.
     */
    public TextView createQrButton, startDate, startTime, endDate, endTime;
    /**
     * Tappable rows that open the date and time pickers. Their clicks are wired at the end of
     * onCreateView.
     */
    public RelativeLayout startDateView, startTimeView, endDateView, endTimeView;
    /**
     * One container per format. Only the one named by format is made visible; the others keep
     * whatever visibility the layout gives them.
     */
    public RelativeLayout urlContainer, textContainer, emailContainer, phoneContainer, contactContainer,
            wifiContainer, smsContainer, geoContainer, calendarContainer, productContainer, myQrContainer;

    /**
     * These inputs are read only when the create button is tapped. Each format reads just its own
     * group, so text left in hidden forms is ignored.
     */
    public EditText contactName, contactPhone, contactAddress, contactEmail, emailEditText, networkName,
            networkPassword, smsPhone, smsMessage, geoAddress, geoLatitude, geoLongitude,
            productTitle, productCode, productPrice, calendarTitle, calendarLocation,
            calendarDescription, myQrName, myQrPhone, myQrAddress, myQrEmail, myQrNote,
            urlEditText, emailSubject, emailContent, phoneEditText;

    /**
     * Declared as TextView although it is the text form's input, since onClick only calls getText
     * on it.
     */
    public TextView textEditText;

    /**
     * Created in onCreateView from the host activity and written to once for each successful
     * create.
     */
    public HistoryDbHelper historyStore;
    /**
     * Both picker fields are replaced on every tap, so they only ever hold the most recent dialog.
     */
    public DatePickerDialog datePickerDialog;
    public TimePickerDialog timePickerDialog;
    /**
     * Set in onAttach and set again in onCreateView if still null. It is the context for the
     * toasts, dialogs, keyboard service and history helper.
     */
    public Activity activity;
    /**
     * The format label read from the arguments. It picks the visible container and the checking
     * branch in onClick, and it is passed on to QrCodeFragment and the history row. A value that
     * matches no case shows no form, and the create button then does nothing.
     */
    public String format;

    public Spinner wifiSpinner;

    public ImageView itemImage;
    public TextView itemName;
    /**
     * Drawable resource id from the "icn" argument. It is shown in the header and passed unchanged
     * to QrCodeFragment.
     */
    public int iconResId;
    /**
     * Labels appear in the spinner in this order, and the selected label is copied as-is into the
     * Wifi text.
     */
    public String[] securityTypes = {"WPA/WPA2", "WEP", "NONE"};
    public String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_create_qr, container, false);
        urlContainer = view.findViewById(R.id.url_container);
        textContainer = view.findViewById(R.id.text_container);
        phoneContainer = view.findViewById(R.id.phone_container);
        contactContainer = view.findViewById(R.id.contact_container);
        emailContainer = view.findViewById(R.id.email_container);
        wifiContainer = view.findViewById(R.id.wifi_container);
        geoContainer = view.findViewById(R.id.geo_container);
        smsContainer = view.findViewById(R.id.sms_container);
        calendarContainer = view.findViewById(R.id.calender_container);
        productContainer = view.findViewById(R.id.product_container);
        myQrContainer = view.findViewById(R.id.my_qr_container);

        textEditText = view.findViewById(R.id.text_edittext);

        contactName = view.findViewById(R.id.contact_name);
        contactPhone = view.findViewById(R.id.contact_phone);
        contactAddress = view.findViewById(R.id.contact_address);
        contactEmail = view.findViewById(R.id.contact_email);

        emailEditText = view.findViewById(R.id.email_edittext);
        emailSubject = view.findViewById(R.id.email_subject);
        emailContent = view.findViewById(R.id.email_content);

        wifiSpinner = view.findViewById(R.id.wifi_spinner);
        networkName = view.findViewById(R.id.network_name);
        networkPassword = view.findViewById(R.id.network_pass);

        geoAddress = view.findViewById(R.id.geo_address);
        geoLatitude = view.findViewById(R.id.geo_latitude);
        geoLongitude = view.findViewById(R.id.geo_longitude);

        smsPhone = view.findViewById(R.id.sms_phone);
        smsMessage = view.findViewById(R.id.sms_message);

        productTitle = view.findViewById(R.id.product_title);
        productCode = view.findViewById(R.id.product_code);
        productPrice = view.findViewById(R.id.product_price);

        myQrName = view.findViewById(R.id.my_qr_name);
        myQrAddress = view.findViewById(R.id.my_qr_address);
        myQrPhone = view.findViewById(R.id.my_qr_phone);
        myQrEmail = view.findViewById(R.id.my_qr_email);
        myQrNote = view.findViewById(R.id.my_qr_note);

        calendarTitle = view.findViewById(R.id.calender_title);
        calendarLocation = view.findViewById(R.id.calender_location);
        calendarDescription = view.findViewById(R.id.calender_description);

        startDateView = view.findViewById(R.id.start_date_view);
        startTimeView = view.findViewById(R.id.start_time_view);
        endDateView = view.findViewById(R.id.end_date_view);
        endTimeView = view.findViewById(R.id.end_time_view);
        startDate = view.findViewById(R.id.start_date);
        startTime = view.findViewById(R.id.start_time);
        endDate = view.findViewById(R.id.end_date);
        endTime = view.findViewById(R.id.end_time);

        itemImage = view.findViewById(R.id.item_img);
        itemName = view.findViewById(R.id.item_name);

        urlEditText = view.findViewById(R.id.url_edittext);
        phoneEditText = view.findViewById(R.id.phone_edittext);

        createQrButton = view.findViewById(R.id.create_qr_code);

        // This layout is passed, together with this fragment, to the native ad listener.
        FrameLayout ads_container = view.findViewById(R.id.ads_container);

        // The ad unit id comes from the native_ads string resource. requireNonNull throws if the
        // fragment has no host activity at this point.
        AdLoader.Builder builder = new AdLoader.Builder(Objects.requireNonNull(getActivity()), getResources().getString(R.string.native_ads));
        builder.forUnifiedNativeAd(new NativeAdListener(this, ads_container));

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new EmptyAdCallback(this));

        AdLoader adLoader = builder.build();

        // A new request and load start every time the view is created, so coming back to this form
        // through the back stack loads an ad again.
        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        adLoader.loadAd(request);

        // Precondition: the arguments must contain "icn" as an Integer and "format" as a String.
        // If "icn" is missing, the cast to int throws while unboxing, and if there is no bundle at
        // all, the first read throws.
        Bundle bundle = this.getArguments();
        iconResId = (int) bundle.getSerializable("icn");
        format = (String) bundle.getSerializable("format");

        // Normally onAttach has already set this; the check covers a null left at this point.
        if (activity == null) {
            activity = getActivity();
        }
        assert activity != null;

        historyStore = new HistoryDbHelper(activity);

        // The header shows the raw format label, the same string that the switch statements below
        // compare.
        itemName.setText(format);

        // Glide loads the icon drawable into the header image, using the activity's base context.
        Glide.with(activity
                .getBaseContext())
                .load(activity.getResources().getDrawable(iconResId))
                .into(itemImage);

        // The spinner choices and their order come straight from securityTypes. Index 0 is the
        // initial selection.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, securityTypes);
        // Without a separate drop-down layout, the open list would use the compact item layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wifiSpinner.setAdapter(adapter);

        // Labels must match exactly, including case and spaces as in "My QR". There is no default
        // branch, so an unknown format leaves every container as the layout sets it.
        switch (format) {
            case "URL":
                urlContainer.setVisibility(View.VISIBLE);
                break;
            case "Text":
                textContainer.setVisibility(View.VISIBLE);
                break;
            case "Phone":
                phoneContainer.setVisibility(View.VISIBLE);
                break;
            case "Contact":
                contactContainer.setVisibility(View.VISIBLE);
                break;
            case "Email":
                emailContainer.setVisibility(View.VISIBLE);
                break;
            case "Wifi":
                wifiContainer.setVisibility(View.VISIBLE);
                break;
            case "SMS":
                smsContainer.setVisibility(View.VISIBLE);
                break;
            case "Geo":
                geoContainer.setVisibility(View.VISIBLE);
                break;
            case "Calender":
                calendarContainer.setVisibility(View.VISIBLE);
                break;
            case "Product":
                productContainer.setVisibility(View.VISIBLE);
                break;
            case "My QR":
                myQrContainer.setVisibility(View.VISIBLE);
                break;
        }

        // Only these five views are wired. The text fields need no listener, because they are read
        // when the create button is tapped.
        createQrButton.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // The current date and time are read fresh on every click and used as the pickers'
        // starting values. The create branch ignores them.
        int day, month, year, hour, minute;
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // Stays empty unless a format branch passes all its checks. The trim test after the switch
        // uses this to decide whether to go on.
        String newText = "";
        switch (view.getId()) {
            case R.id.create_qr_code: {
                switch (format) {
                    case "URL":
                        if (urlEditText.getText().toString().length() > 7)
                            newText = urlEditText.getText().toString();
                        else
                            Toast.makeText(activity, getResources().getString(R.string.empty_url), Toast.LENGTH_SHORT).show();
                        break;
                    case "Text":
                        // Only exact emptiness is rejected here. Whitespace-only text reaches
                        // newText and is then dropped by the trim test below, with no toast.
                        if (!textEditText.getText().toString().isEmpty())
                            newText = textEditText.getText().toString();
                        else
                            Toast.makeText(activity, getResources().getString(R.string.empty_text), Toast.LENGTH_SHORT).show();
                        break;
                    case "Phone":
                        // Same rule as the text form. Any non-empty text is accepted as the phone
                        // value, and whitespace alone is dropped later without a message.
                        if (!phoneEditText.getText().toString().isEmpty())
                            newText = phoneEditText.getText().toString();
                        else
                            Toast.makeText(activity, getResources().getString(R.string.empty_phone), Toast.LENGTH_SHORT).show();
                        break;
                    case "Contact":
                        // Phone, address and email are required and checked in that order, then the
                        // email's format. Name is optional, and only the first problem is reported.
                        if (contactPhone.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().getString(R.string.empty_contact), Toast.LENGTH_SHORT).show();
                        else if (contactAddress.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_address), Toast.LENGTH_SHORT).show();
                        else if (contactEmail.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_emailId), Toast.LENGTH_SHORT).show();

                        else if ((contactEmail.getText().toString().matches(emailPattern))) {
                            // When the email matches, the result is four lines (Name, Phone,
                            // Address, Email) with values copied untrimmed. A blank name still
                            // gives a "Name: " line with nothing after it.
                            if (contactName.getText().toString().trim().isEmpty() && contactPhone.getText().toString().trim().isEmpty() && contactAddress.getText().toString().trim().isEmpty())
                                Toast.makeText(activity, getResources().getString(R.string.invalid_email_address), Toast.LENGTH_SHORT).show();
                            else
                                newText = "Name: " + contactName.getText().toString() + "\nPhone: " +
                                        contactPhone.getText().toString() + "\nAddress: " + contactAddress.getText().toString() +
                                        "\nEmail: " + contactEmail.getText().toString();
                        } else
                            Toast.makeText(activity, getResources().getString(R.string.invalid_email_address), Toast.LENGTH_SHORT).show();

                        break;
                    case "Email":
                        // Recipient, subject and content are required in that order. The
                        // recipient's format is checked last, only once all three are filled in.
                        if (emailEditText.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_emailId), Toast.LENGTH_SHORT).show();
                        else if (emailSubject.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_subject), Toast.LENGTH_SHORT).show();
                        else if (emailContent.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_content), Toast.LENGTH_SHORT).show();
                        else if ((emailEditText.getText().toString().matches(emailPattern))) {
                            newText = "Email: " + emailEditText.getText().toString()
                                    + "\nSubject: " + emailSubject.getText().toString() + "\nContent: " + emailContent.getText().toString();
                        } else
                            Toast.makeText(activity, getResources().getString(R.string.invalid_email_address), Toast.LENGTH_SHORT).show();

                        break;
                    case "Wifi":
                        // Name and password are both required whatever the spinner shows, so
                        // choosing "NONE" still needs a password.
                        if (networkName.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_name), Toast.LENGTH_SHORT).show();
                        else if (networkPassword.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
                        else {
                            // The security value is the spinner's selected label from
                            // securityTypes. It defaults to the first entry, "WPA/WPA2", until
                            // the user picks another.
                            newText = "Network Name: " + networkName.getText().toString() + "\nPassword: " + networkPassword.getText().toString() + "\nSecurity: " + wifiSpinner.getSelectedItem().toString();
                        }
                        break;
                    case "Geo":
                        // Address, latitude and longitude are required in that order. Latitude and
                        // longitude are only checked for blankness, so any text is accepted, not
                        // just numbers.
                        if (geoAddress.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_address), Toast.LENGTH_SHORT).show();
                        else if (geoLatitude.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_latitude), Toast.LENGTH_SHORT).show();
                        else if (geoLongitude.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_longitude), Toast.LENGTH_SHORT).show();
                        else {
                            newText = "Address: " + geoAddress.getText().toString() + "\nLatitude: " + geoLatitude.getText().toString()
                                    + "\nLongitude: " + geoLongitude.getText().toString();
                        }
                        break;
                    case "SMS":
                        // The phone is checked before the message, and each gets its own toast.
                        if (smsPhone.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_phone), Toast.LENGTH_SHORT).show();
                        else if (smsMessage.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_message), Toast.LENGTH_SHORT).show();
                        else {
                            newText = "Phone: " + smsPhone.getText().toString() + "\nMessage: " + smsMessage.getText().toString();
                        }
                        break;
                    case "Calender":
                        // Seven fields are required: the three text fields first, then start time
                        // before start date, then end date before end time. Only the first blank
                        // field's toast is shown, and start and end are never compared.
                        if (calendarTitle.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_title), Toast.LENGTH_SHORT).show();
                        else if (calendarLocation.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_location), Toast.LENGTH_SHORT).show();
                        else if (calendarDescription.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_description), Toast.LENGTH_SHORT).show();
                        else if ((startTime.getText().toString().trim().isEmpty()))
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_startTime), Toast.LENGTH_SHORT).show();
                        else if ((startDate.getText().toString().trim().isEmpty()))
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_startDate), Toast.LENGTH_SHORT).show();
                        else if ((endDate.getText().toString().trim().isEmpty()))
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_endDate), Toast.LENGTH_SHORT).show();
                        else if ((endTime.getText().toString().trim().isEmpty()))
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_endTime), Toast.LENGTH_SHORT).show();
                        else {
                            // The output order differs from the check order: Title, Location,
                            // start date and time, end date and time, and Description last.
                            newText = "Title: " + calendarTitle.getText().toString() + "\nLocation: " + calendarLocation.getText().toString()
                                    + "\nStart Date: " + startDate.getText().toString() + "\nStart Time: " + startTime.getText().toString()
                                    + "\nEnd Date: " + endDate.getText().toString() + "\nEnd Time: " + endTime.getText().toString()
                                    + "\nDescription: " + calendarDescription.getText().toString();
                        }
                        break;
                    case "Product":
                        // Title, code and price are all required. The price is kept exactly as
                        // typed and is not parsed as a number.
                        if (productTitle.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_title), Toast.LENGTH_SHORT).show();
                        else if (productCode.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_productCode), Toast.LENGTH_SHORT).show();
                        else if (productPrice.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_productPrice), Toast.LENGTH_SHORT).show();
                        else {
                            newText = "Title: " + productTitle.getText().toString() + "\nProduct Code: " + productCode.getText().toString()
                                    + "\nProduct Price: " + productPrice.getText().toString();
                        }
                        break;
                    case "My QR":
                        // Every field is required and checked in form order. The email pattern is
                        // tested only once all five fields are filled.
                        if (myQrName.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_name), Toast.LENGTH_SHORT).show();
                        else if (myQrAddress.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_address), Toast.LENGTH_SHORT).show();
                        else if (myQrPhone.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_phone), Toast.LENGTH_SHORT).show();
                        else if (myQrEmail.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_emailId), Toast.LENGTH_SHORT).show();
                        else if (myQrNote.getText().toString().trim().isEmpty())
                            Toast.makeText(activity, getResources().
                                    getString(R.string.empty_note), Toast.LENGTH_SHORT).show();
                        else if (!(myQrEmail.getText().toString().matches(emailPattern)))
                            Toast.makeText(activity, getResources().
                                    getString(R.string.invalid_email_address), Toast.LENGTH_SHORT).show();
                        else {
                            // Builds five labelled lines in the order Name, Address, Phone, Email,
                            // Note.
                            newText = "Name: " + myQrName.getText().toString() + "\nAddress: " + myQrAddress.getText().toString()
                                    + "\nPhone: " + myQrPhone.getText().toString() + "\nEmail: " + myQrEmail.getText().toString()
                                    + "\nNote: " + myQrNote
                                    .getText().toString();
                        }
                        break;
                }

                // Every successful branch builds labelled text, so this test mainly stops after a
                // failed check. The trim also rejects whitespace-only input from the Text and
                // Phone forms.
                if (newText.trim().length() > 0) {

                    // The keyboard is hidden before navigating, so it does not stay open over the
                    // QR screen.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                    View focusedView = activity.getCurrentFocus();

                    // When nothing has focus, a new View is used instead. It is not attached to a
                    // window, so its token is null.
                    if (focusedView == null) {
                        focusedView = new View(activity);
                    }

                    assert imm != null;

                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    // QrCodeFragment receives "from" set to "Create", the icon id, the format, a
                    // null scan byte array, and the built text under "contents".
                    Fragment fragment = new QrCodeFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("from", "Create");
                    bundle.putInt("icn", iconResId);
                    bundle.putString("format", format);
                    bundle.putByteArray("scanByteArray", null);
                    bundle.putString("contents", newText);
                    fragment.setArguments(bundle);

                    FragmentManager fragmentManager = getFragmentManager();
                    // getFragmentManager is the manager that holds this fragment, so the
                    // replacement goes into the same frame_container.
                    assert fragmentManager != null;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replace rather than add. The back stack entry lets Back return to this form
                    // with its fields as typed.
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    // Day comes before month, and the time uses a 12-hour clock with an AM/PM
                    // marker. In an English locale, 14:05 is written as "02:05PM".
                    @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mma");
                    String date = dateFormat.format(new Date());

                    // The history row is written right away, while the commit above only schedules
                    // the fragment change.
                    historyStore.insertItem("Create", newText, format, date, 0);
                }
            }
            break;
            case R.id.start_date_view:
                // The dialog opens on today's date. Calendar gives a zero-based month, which is
                // what DatePickerDialog expects.
                datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker reports a zero-based month, hence the +1. Day 5 with month
                        // index 2 and year y shows "5/3/y", with no zero padding.
                        startDate.setText(day + "/" + (month + 1) + "/" + year);
                    }
                }, year, month, day);

                datePickerDialog.show();

                break;

            case R.id.start_time_view:
                // Opens in 24-hour mode at the current hour and minute.
                timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
                        // Values are written without padding, so 9 hours and 5 minutes shows "9:5"
                        // and midnight shows "0:0".
                        startTime.setText(hours + ":" + minutes);
                    }
                }, hour, minute, true);

                timePickerDialog.show();

                break;

            case R.id.end_date_view:
                // Like the start date picker, but the result goes into endDate. The two dates are
                // never checked against each other.
                datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Same +1 month correction and unpadded day/month/year shape as the start
                        // date.
                        endDate.setText(day + "/" + (month + 1) + "/" + year);
                    }
                }, year, month, day);

                datePickerDialog.show();

                break;

            case R.id.end_time_view:
                // Like the start time picker, opening in 24-hour mode at the current time.
                timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
                        // Same unpadded hours:minutes shape as the start time.
                        endTime.setText(hours + ":" + minutes);
                    }
                }, hour, minute, true);

                timePickerDialog.show();

                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so activity is usually ready by the time views are
        // bound.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
