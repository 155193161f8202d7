/*
 * A cash-counting screen that reads up to twelve denomination values saved in the "shpPrefs"
 * preferences and shows a row only for each nonzero one. A single shared text watcher recomputes
 * the total on every edit: each typed count times its denomination, plus the pay amount, minus the
 * initial amount. The per-row counts and subtotals it leaves in fields are what the record button
 * later writes to a timestamped text file under the external-storage folder. Clearing empties
 * every input and returns the buttons and window flags to their start state. If no denomination is
 * set at creation, the settings screen opens instead.
 */
package com.melrizo.moneycalc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fields are shared between the watcher, which writes the intNumber, dblTotal, dblInit and dblPay
 * values, and onClickRec, which reads them back, so a record always reflects the last edit the
 * watcher saw.
 */
public class MainActivity extends AppCompatActivity
{
    /**
     * Index n of each numbered group (edit box, label, denomination value, count, subtotal, table
     * row) belongs to the same denomination slot; the code pairs them only by matching suffix.
     */
    EditText edtnInit, edtnPay, edtnNumber1, edtnNumber2, edtnNumber3, edtnNumber4, edtnNumber5, edtnNumber6,
            edtnNumber7, edtnNumber8, edtnNumber9, edtnNumber10, edtnNumber11, edtnNumber12;
    TextView txvnTotal, txvnNumber1, txvnNumber2, txvnNumber3, txvnNumber4, txvnNumber5, txvnNumber6,
            txvnNumber7, txvnNumber8, txvnNumber9, txvnNumber10, txvnNumber11, txvnNumber12;
    /**
     * dblNumber1 to dblNumber12 hold the denomination values from preferences, and dblTotal1 to
     * dblTotal12 hold count times value for each slot.
     */
    double dblInit, dblPay, dblNumber1, dblNumber2, dblNumber3, dblNumber4, dblNumber5, dblNumber6, dblNumber7, dblNumber8, dblNumber9, dblNumber10;
    double dblNumber11, dblNumber12, dblTotal, dblTotal1, dblTotal2, dblTotal3, dblTotal4, dblTotal5, dblTotal6, dblTotal7, dblTotal8;
    double dblTotal9, dblTotal10, dblTotal11, dblTotal12;
    /**
     * Counts typed into the twelve number boxes, parsed as whole numbers; an empty box counts as
     * 0.
     */
    int intNumber1, intNumber2, intNumber3, intNumber4, intNumber5, intNumber6, intNumber7, intNumber8, intNumber9, intNumber10;
    int intNumber11, intNumber12;
    TableRow tbrnNumber1, tbrnNumber2, tbrnNumber3, tbrnNumber4, tbrnNumber5, tbrnNumber6,
            tbrnNumber7, tbrnNumber8, tbrnNumber9, tbrnNumber10, tbrnNumber11, tbrnNumber12;
    Button btnnRecord, btnnClear;
    String strCurrency;
    SharedPreferences shpPrefs;
    /**
     * Set true only in SetNumberComponent, when at least one denomination is nonzero; onCreate
     * uses it to decide whether to jump to settings.
     */
    boolean blnHasData = false;
    /**
     * Built once when the field is initialised, before onCreate runs, and used both for creating
     * the folder and as the parent directory of every record file.
     */
    String strExportPath = Environment.getExternalStorageDirectory() + "/LA-MoneyCalc/";

    //////////////////////////////////////////////////////////////////////////////////////////
    /////                            Loading Method                                      /////

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The logo and subtitle are set on the support action bar, so the activity theme must
        // supply one or this call fails on a null bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setSubtitle(getString(R.string.creator_info));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {getWindow().setNavigationBarColor(getResources().getColor(R.color.colorMainShadow));}

        // Ad loading runs before the views are looked up; any failure inside it is swallowed, so
        // the screen still opens without a banner.
        ShowAds();

        UserUseTime();

        ////////////////////////////////////////////////////
        //Create Edit Text component

        //Edit Text
        edtnInit=(EditText)findViewById(R.id.edtInit);
        edtnPay=(EditText)findViewById(R.id.edtPay);
        edtnNumber1=(EditText)findViewById(R.id.edtNumber1);
        edtnNumber2=(EditText)findViewById(R.id.edtNumber2);
        edtnNumber3=(EditText)findViewById(R.id.edtNumber3);
        edtnNumber4=(EditText)findViewById(R.id.edtNumber4);
        edtnNumber5=(EditText)findViewById(R.id.edtNumber5);
        edtnNumber6=(EditText)findViewById(R.id.edtNumber6);
        edtnNumber7=(EditText)findViewById(R.id.edtNumber7);
        edtnNumber8=(EditText)findViewById(R.id.edtNumber8);
        edtnNumber9=(EditText)findViewById(R.id.edtNumber9);
        edtnNumber10=(EditText)findViewById(R.id.edtNumber10);
        edtnNumber11=(EditText)findViewById(R.id.edtNumber11);
        edtnNumber12=(EditText)findViewById(R.id.edtNumber12);


        //Text View
        txvnTotal=(TextView)findViewById(R.id.txvTotal);
        txvnNumber1=(TextView)findViewById(R.id.txvNumber1);
        txvnNumber2=(TextView)findViewById(R.id.txvNumber2);
        txvnNumber3=(TextView)findViewById(R.id.txvNumber3);
        txvnNumber4=(TextView)findViewById(R.id.txvNumber4);
        txvnNumber5=(TextView)findViewById(R.id.txvNumber5);
        txvnNumber6=(TextView)findViewById(R.id.txvNumber6);
        txvnNumber7=(TextView)findViewById(R.id.txvNumber7);
        txvnNumber8=(TextView)findViewById(R.id.txvNumber8);
        txvnNumber9=(TextView)findViewById(R.id.txvNumber9);
        txvnNumber10=(TextView)findViewById(R.id.txvNumber10);
        txvnNumber11=(TextView)findViewById(R.id.txvNumber11);
        txvnNumber12=(TextView)findViewById(R.id.txvNumber12);

        //Event Listener
        edtnInit.addTextChangedListener(textWatcher);
        edtnPay.addTextChangedListener(textWatcher);
        edtnNumber1.addTextChangedListener(textWatcher);
        edtnNumber2.addTextChangedListener(textWatcher);
        edtnNumber3.addTextChangedListener(textWatcher);
        edtnNumber4.addTextChangedListener(textWatcher);
        edtnNumber5.addTextChangedListener(textWatcher);
        edtnNumber6.addTextChangedListener(textWatcher);
        edtnNumber7.addTextChangedListener(textWatcher);
        edtnNumber8.addTextChangedListener(textWatcher);
        edtnNumber9.addTextChangedListener(textWatcher);
        edtnNumber10.addTextChangedListener(textWatcher);
        edtnNumber11.addTextChangedListener(textWatcher);
        edtnNumber12.addTextChangedListener(textWatcher);


        ////////////////////////////////////////////////////
        //Create TableRow component

        tbrnNumber1=(TableRow)findViewById(R.id.tbrNumber1);
        tbrnNumber2=(TableRow)findViewById(R.id.tbrNumber2);
        tbrnNumber3=(TableRow)findViewById(R.id.tbrNumber3);
        tbrnNumber4=(TableRow)findViewById(R.id.tbrNumber4);
        tbrnNumber5=(TableRow)findViewById(R.id.tbrNumber5);
        tbrnNumber6=(TableRow)findViewById(R.id.tbrNumber6);
        tbrnNumber7=(TableRow)findViewById(R.id.tbrNumber7);
        tbrnNumber8=(TableRow)findViewById(R.id.tbrNumber8);
        tbrnNumber9=(TableRow)findViewById(R.id.tbrNumber9);
        tbrnNumber10=(TableRow)findViewById(R.id.tbrNumber10);
        tbrnNumber11=(TableRow)findViewById(R.id.tbrNumber11);
        tbrnNumber12=(TableRow)findViewById(R.id.tbrNumber12);

        ////////////////////////////////////////////////////
        //Create button component

        btnnRecord =(Button)findViewById(R.id.btnRecord) ;
        btnnClear =(Button)findViewById(R.id.btnClear) ;

        // Both buttons start disabled and are enabled by the first text change, so there is
        // nothing to record or clear until the user types.
        SetButtonEnable(btnnRecord,false);
        SetButtonEnable(btnnClear,false);

        ////////////////////////////////////////////////////////////

        //////////////////////////////////////////
        //Get permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // The write-storage permission is requested only when it is not granted and no
            // rationale is due; the request code 23 is local to this block.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 23;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }


        //////////////////////////////////////////
        //Create Folder
        File file = new File(strExportPath);
        // The export folder is made at startup regardless of how the permission request turns out,
        // and onClickRec makes it again before writing.
        if (!file.exists()){file.mkdirs();}

        //focus on Init Edit Text
        edtnInit.requestFocus();

        // Together with focusing the initial-amount box, this keeps the keyboard up so input can
        // start right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        ////////////////////////////////
        //Get setting value
        shpPrefs = getSharedPreferences("shpPrefs",Context.MODE_PRIVATE);

        // strCurrency is a prefix put in front of every amount shown or recorded; missing keys
        // read as empty and each missing Currency-n value becomes 0 through string2double.
        strCurrency = shpPrefs.getString("Currency","");
        dblNumber1 = string2double(shpPrefs.getString("Currency-1",""));
        dblNumber2 = string2double(shpPrefs.getString("Currency-2",""));
        dblNumber3 = string2double(shpPrefs.getString("Currency-3",""));
        dblNumber4 = string2double(shpPrefs.getString("Currency-4",""));
        dblNumber5 = string2double(shpPrefs.getString("Currency-5",""));
        dblNumber6 = string2double(shpPrefs.getString("Currency-6",""));
        dblNumber7 = string2double(shpPrefs.getString("Currency-7",""));
        dblNumber8 = string2double(shpPrefs.getString("Currency-8",""));
        dblNumber9 = string2double(shpPrefs.getString("Currency-9",""));
        dblNumber10 = string2double(shpPrefs.getString("Currency-10",""));
        dblNumber11 = string2double(shpPrefs.getString("Currency-11",""));
        dblNumber12 = string2double(shpPrefs.getString("Currency-12",""));


        //Show default Total Money
        String strDefaultMoney = strCurrency+" 0.00";
        // Shows the currency prefix with 0.00 until the watcher produces a real total on the first
        // edit.
        txvnTotal.setText(strDefaultMoney);

        // Runs for all twelve slots; any nonzero value makes its row visible and sets blnHasData,
        // and if none does the settings screen is opened right after.
        SetNumberComponent(dblNumber1, tbrnNumber1,txvnNumber1);
        SetNumberComponent(dblNumber2, tbrnNumber2,txvnNumber2);
        SetNumberComponent(dblNumber3, tbrnNumber3,txvnNumber3);
        SetNumberComponent(dblNumber4, tbrnNumber4,txvnNumber4);
        SetNumberComponent(dblNumber5, tbrnNumber5,txvnNumber5);
        SetNumberComponent(dblNumber6, tbrnNumber6,txvnNumber6);
        SetNumberComponent(dblNumber7, tbrnNumber7,txvnNumber7);
        SetNumberComponent(dblNumber8, tbrnNumber8,txvnNumber8);
        SetNumberComponent(dblNumber9, tbrnNumber9,txvnNumber9);
        SetNumberComponent(dblNumber10, tbrnNumber10,txvnNumber10);
        SetNumberComponent(dblNumber11, tbrnNumber11,txvnNumber11);
        SetNumberComponent(dblNumber12, tbrnNumber12,txvnNumber12);


        //If have no money components go to setting screen
        if (blnHasData==false) {GoToSetting();}
    }


//////////////////////            Ads view
    private void ShowAds()
    {
        // Runs on create and again after each clear, so every clear requests a fresh banner;
        // errors such as a missing banner view are ignored.
        try
        {
            AdView mAdView = (AdView) findViewById(R.id.adsBanner);
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        catch (Exception ex)
        {
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    ///////////                             Share Method                               ///////////

    private void UserUseTime()
    {
        clsSharedPreferences object = new clsSharedPreferences(getApplicationContext());
        // The number returned by clsSharedPreferences.fncAumentUseTime decides whether to prompt;
        // it is read once per creation of this activity.
        final int intAppUseTime = object.fncAumentUseTime();
        // The rate-and-share dialog appears only when that number is exactly 100, 1000 or 10000;
        // every other value does nothing.
        switch (intAppUseTime)
        {
            case 100:
                UseTimeAlert();
                break;

            case 1000:
                UseTimeAlert();
                break;

            case 10000:
                UseTimeAlert();
                break;
        }
    }

    private void UseTimeAlert()
    {
        AlertDialog.Builder alerdlgAppUseTime = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick one of the three buttons: cancel just closes, rate
        // opens the store page, share starts the share chooser.
        alerdlgAppUseTime.setMessage(getResources().getString(R.string.para_want_share_app))
                .setCancelable(false)
                .setNeutralButton(getResources().getString(R.string.char_cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
                })
                .setPositiveButton(getResources().getString(R.string.char_rate), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // ACTION_VIEW on the store address lets the system choose the app that
                        // handles it; the dialog is closed after the activity starts.
                        Intent it_rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melrizo.moneycalc"));
                        startActivity(it_rate);
                        dialog.cancel();
                    }
                }).setNegativeButton(getResources().getString(R.string.char_share), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
                ShareApp();
                dialog.cancel();
            }
        });

        AlertDialog alert11 = alerdlgAppUseTime.create();
        alert11.setTitle(getResources().getString(R.string.frase_rate_and_share));
        alert11.show();

    }

    private void ShareApp()
    {

        try
        {
            // A plain-text share whose body is the about-share string followed by the store
            // address; any failure, such as no app accepting it, is silently ignored.
            Intent intShare = new Intent(Intent.ACTION_SEND);
            intShare.setType("text/plain");
            intShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.para_about_share_app) + "https://play.google.com/store/apps/details?id=com.melrizo.moneycalc");
            startActivity(Intent.createChooser(intShare, getString(R.string.frase_choose_app)));
        }

        catch (Exception exc)
        {
        }

    }

    //////////////////////////////////////////////////////////////////////////////////
    /////                              Menu Item                                  /////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater MI = getMenuInflater();
        MI.inflate(R.menu.activity_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the about and settings items are handled here and report true; every other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.itmAbout:
                GoToAbout();
                return true;

            case R.id.itmSetting:
                GoToSetting();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    ///////////////////////////////////////////////////
    private void GoToAbout()
    {
        startActivity(new Intent(this, AboutActivity.class));
        // The custom open animations must be set right after startActivity so they apply to this
        // transition.
        overridePendingTransition(R.anim.open_enter_intent, R.anim.open_exit_intent);
    }

    private void GoToSetting()
    {
        startActivity(new Intent(this, SettingActivity.class));
        overridePendingTransition(R.anim.open_enter_intent, R.anim.open_exit_intent);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    /////                            Components Method                               /////////

    private void SetNumberComponent(double dblNumber, TableRow tbrnNumber, TextView txvnNumber)
    {
        // An exact 0 hides the row, so unset denominations never show; any other value, negative
        // ones included, gets a visible row and counts as data.
        if (dblNumber==0d) {tbrnNumber.setVisibility(View.GONE);}
        else
        {
            tbrnNumber.setVisibility(View.VISIBLE);
            String strNumber ="";
            // For example, with currency "$" and 0.5 the label reads "$0.50"; the format follows
            // the default locale, so the decimal separator may differ.
            strNumber =strCurrency+ String.format("%.2f", dblNumber);
            txvnNumber.setText(strNumber);
            blnHasData=true;
        }
    }

    private void SetButtonEnable(Button btnn, boolean blnEnable)
    {
        // The enabled state, text colour and background drawable change together so a disabled
        // button also looks inactive.
        if (blnEnable==true)
        {
            btnn.setEnabled(true);
            btnn.setTextColor(getResources().getColor(R.color.colorBlack));
            btnn.setBackgroundResource(R.drawable.button_theme_enable);
        }
        else{
            btnn.setEnabled(false);
            btnn.setTextColor(getResources().getColor(R.color.colorGray));
            btnn.setBackgroundResource(R.drawable.button_theme_disable);
        }
    }

    private int string2int(String strText)
    {
        int intResult = 0;
        // Empty text gives 0; otherwise the whole string must parse as an int.
        if(!TextUtils.isEmpty(strText)){intResult = Integer.parseInt(strText);}
        return intResult;
    }

    /**
     * Empty, null or unreadable text (such as a lone "." or "-") gives 0. Unset denominations
     * therefore read as 0 and stay hidden.
     */
    private double string2double(String strText)
    {
        double dblResult = 0d;
        try {if(!TextUtils.isEmpty(strText)){dblResult = Double.parseDouble(strText);}}
        catch (NumberFormatException e) {dblResult = 0d;}
        return dblResult;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    /////                            Text Change Method                              /////////

    //key in edit box with events
    TextWatcher textWatcher = new TextWatcher() {
        // The same watcher instance is attached to all fourteen edit boxes, so an edit in any of
        // them triggers the full recomputation.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The screen stays on from the first edit until onClickClear clears this flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            SetButtonEnable(btnnRecord, true);
            SetButtonEnable(btnnClear, true);
            // Reset first so that a box emptied by the user counts as 0 instead of keeping its
            // previous amount.
            dblInit = 0d; dblPay=0d;
            if (!TextUtils.isEmpty(edtnInit.getText())) {dblInit = string2double(edtnInit.getText().toString());}
            if (!TextUtils.isEmpty(edtnPay.getText())) {dblPay = string2double(edtnPay.getText().toString());}

            //Convert string into int
            intNumber1 = string2int(edtnNumber1.getText().toString());
            intNumber2 = string2int(edtnNumber2.getText().toString());
            intNumber3 = string2int(edtnNumber3.getText().toString());
            intNumber4 = string2int(edtnNumber4.getText().toString());
            intNumber5 = string2int(edtnNumber5.getText().toString());
            intNumber6 = string2int(edtnNumber6.getText().toString());
            intNumber7 = string2int(edtnNumber7.getText().toString());
            intNumber8 = string2int(edtnNumber8.getText().toString());
            intNumber9 = string2int(edtnNumber9.getText().toString());
            intNumber10 = string2int(edtnNumber10.getText().toString());
            intNumber11 = string2int(edtnNumber11.getText().toString());
            intNumber12 = string2int(edtnNumber12.getText().toString());

            //Calculate money
            dblTotal1 = intNumber1*dblNumber1; dblTotal2 = intNumber2*dblNumber2; dblTotal3 = intNumber3*dblNumber3;
            dblTotal4 = intNumber4*dblNumber4; dblTotal5 = intNumber5*dblNumber5; dblTotal6 = intNumber6*dblNumber6;
            dblTotal7 = intNumber7*dblNumber7; dblTotal8 = intNumber8*dblNumber8; dblTotal9 = intNumber9*dblNumber9;
            dblTotal10 = intNumber10*dblNumber10; dblTotal11 = intNumber11*dblNumber11; dblTotal12 = intNumber12*dblNumber12;

            //count total money
            dblTotal = dblTotal1+dblTotal2+dblTotal3+dblTotal4+dblTotal5+dblTotal6+dblTotal7+dblTotal8+dblTotal9+dblTotal10+dblTotal11+dblTotal12 + dblPay - dblInit;

            //Show total money
            if (dblTotal <0)
            {
                String strTemp = String.format("%.2f", dblTotal*-1d);
                txvnTotal.setText("- "+strCurrency+strTemp);
            }
            else
            {
                String strTemp = String.format("%.2f", dblTotal);
                txvnTotal.setText(strCurrency+strTemp);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };



    //////////////////////////////////////////////////////////////////////////////////////////
    /////                          Button Click Method                               /////////
    public void onClickClear(View view)
    {
        // Clearing a nonempty box fires the watcher, which recalculates a zero total but also
        // re-enables the buttons and sets keep-screen-on.
        edtnInit.getText().clear(); edtnPay.getText().clear(); edtnNumber1.getText().clear(); edtnNumber2.getText().clear();
        edtnNumber3.getText().clear(); edtnNumber4.getText().clear();  edtnNumber5.getText().clear(); edtnNumber6.getText().clear();
        edtnNumber7.getText().clear(); edtnNumber8.getText().clear(); edtnNumber9.getText().clear(); edtnNumber10.getText().clear();
        edtnNumber11.getText().clear(); edtnNumber12.getText().clear();
        edtnInit.requestFocus();
        // These steps must come after the clears, because the watcher calls they trigger would
        // otherwise leave the buttons enabled and the screen held on.
        SetButtonEnable(btnnRecord, false);
        SetButtonEnable(btnnClear, false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Each clear requests a fresh banner through ShowAds.
        ShowAds();
    }

    public void onClickHideKeyborad(View view)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the token of the window holding the tapped view, which is the window the keyboard
        // belongs to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //Hide keyboard
    }


    public void onClickRec (View view)
    {
        //Create folder
        File file = new File(strExportPath);
        // Made again here in case the folder was deleted or could not be created at startup.
        if (!file.exists()){file.mkdirs();}

        //Create Date format
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");

        //////////////////////////////////////////////////////////////
        //Create record file name
        String strFileName ="MoneyCalc - "+simpleDateFormat.format(new Date());
        String strData =simpleDateFormat1.format(new Date())+"\n\n";
        // Initial and pay amounts come from the last watcher run, with two decimals; a blank box
        // is recorded as 0.00.
        strData += getResources().getString(R.string.char_init) +" = "+ strCurrency+ String.format("%.2f", dblInit)+"\n";
        strData += getResources().getString(R.string.char_pay) +" = "+ strCurrency+ String.format("%.2f", dblPay)+"\n\n";

        //Check record component data
        strData += RecordData(txvnNumber1.getText().toString(),intNumber1,dblTotal1);
        strData += RecordData(txvnNumber2.getText().toString(),intNumber2,dblTotal2);
        strData += RecordData(txvnNumber3.getText().toString(),intNumber3,dblTotal3);
        strData += RecordData(txvnNumber4.getText().toString(),intNumber4,dblTotal4);
        strData += RecordData(txvnNumber5.getText().toString(),intNumber5,dblTotal5);
        strData += RecordData(txvnNumber6.getText().toString(),intNumber6,dblTotal6);
        strData += RecordData(txvnNumber7.getText().toString(),intNumber7,dblTotal7);
        strData += RecordData(txvnNumber8.getText().toString(),intNumber8,dblTotal8);
        strData += RecordData(txvnNumber9.getText().toString(),intNumber9,dblTotal9);
        strData += RecordData(txvnNumber10.getText().toString(),intNumber10,dblTotal10);
        strData += RecordData(txvnNumber11.getText().toString(),intNumber11,dblTotal11);
        strData += RecordData(txvnNumber12.getText().toString(),intNumber12,dblTotal12);

        strData += "\n";
        // Takes the displayed total text, so a negative total is written with its "- " prefix and
        // currency.
        strData += getResources().getString(R.string.char_total) +" = "+ txvnTotal.getText();
        try
        {
            // The file is written as name plus ".txt" inside strExportPath; an IOException
            // anywhere in the write shows the error toast instead of the success one.
            File gpxfile = new File(strExportPath, strFileName + ".txt");
            FileOutputStream fos = new FileOutputStream(gpxfile);
            // The stream is closed in finally so it is released even when the write fails; the
            // bytes use the platform default charset.
            try {fos.write(strData.getBytes());}
            finally {fos.close();}

            // The success toast names the exact file written.
            Toast.makeText(this, getResources().getString(R.string.frase_record_success_named)+" "+strFileName+".txt", Toast.LENGTH_LONG).show();
        }
        catch (IOException e) {Toast.makeText(this, getResources().getString(R.string.frase_record_error), Toast.LENGTH_SHORT).show();}
    }

    private String RecordData(String txvnText, int intNumber, double dblTotal)
    {
        String strData = "";
        // Slots with a count of 0 are left out of the record entirely; for example "$5.00" with
        // count 3 gives "$5.00 * 3 = $15.00".
        if (intNumber>0)
        {
            strData = txvnText +" * "+ intNumber + " = "+strCurrency+ String.format("%.2f", dblTotal)+"\n";
        }
        return strData;
    }


}
