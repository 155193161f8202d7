/*
 * Lets the user edit thirteen currency codes stored in the "shpPrefs" preferences file and keeps
 * track of whether the screen holds unsaved edits. onCreate fills each field from the keys
 * "Currency" and "Currency-1" to "Currency-12", then marks the screen as saved. The shared
 * TextWatcher marks it unsaved on any edit. Back and the ActionBar home item both go through
 * CheckSaved, which leaves at once when saved or else asks Yes/No. Yes saves and then leaves, and
 * No leaves without saving. Leaving starts MainActivity and finishes this activity with a closing
 * animation.
 */
package com.melrizo.moneycalc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class SettingActivity extends AppCompatActivity {
    /**
     * True means the fields match what was last loaded or saved; the TextWatcher sets it to false
     * and SaveData sets it back to true.
     */
    boolean blnSaved = true;
    SharedPreferences shpPrefs;
    EditText  edtnCurrency, edtnCurrency1, edtnCurrency2, edtnCurrency3,
            edtnCurrency4, edtnCurrency5, edtnCurrency6, edtnCurrency7,
            edtnCurrency8, edtnCurrency9, edtnCurrency10, edtnCurrency11, edtnCurrency12;
    Button btnnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ActionBar actSetting = getSupportActionBar();
        actSetting.setLogo(R.mipmap.ic_launcher);
        actSetting.setDisplayShowHomeEnabled(true);
        actSetting.setDisplayUseLogoEnabled(true);
        actSetting.setTitle(getString(R.string.char_setting));
        actSetting.setSubtitle(getString(R.string.creator_info));

        btnnSave = (Button) findViewById(R.id.btnSave);

        edtnCurrency = (EditText) findViewById(R.id.edtCurrency);
        edtnCurrency1 = (EditText) findViewById(R.id.edtCurrency1);
        edtnCurrency2 = (EditText) findViewById(R.id.edtCurrency2);
        edtnCurrency3 = (EditText) findViewById(R.id.edtCurrency3);
        edtnCurrency4 = (EditText) findViewById(R.id.edtCurrency4);
        edtnCurrency5 = (EditText) findViewById(R.id.edtCurrency5);
        edtnCurrency6 = (EditText) findViewById(R.id.edtCurrency6);
        edtnCurrency7 = (EditText) findViewById(R.id.edtCurrency7);
        edtnCurrency8 = (EditText) findViewById(R.id.edtCurrency8);
        edtnCurrency9 = (EditText) findViewById(R.id.edtCurrency9);
        edtnCurrency10 = (EditText) findViewById(R.id.edtCurrency10);
        edtnCurrency11 = (EditText) findViewById(R.id.edtCurrency11);
        edtnCurrency12 = (EditText) findViewById(R.id.edtCurrency12);

        edtnCurrency.addTextChangedListener(textWatcher);
        edtnCurrency1.addTextChangedListener(textWatcher);
        edtnCurrency2.addTextChangedListener(textWatcher);
        edtnCurrency3.addTextChangedListener(textWatcher);
        edtnCurrency4.addTextChangedListener(textWatcher);
        edtnCurrency5.addTextChangedListener(textWatcher);
        edtnCurrency6.addTextChangedListener(textWatcher);
        edtnCurrency7.addTextChangedListener(textWatcher);
        edtnCurrency8.addTextChangedListener(textWatcher);
        edtnCurrency9.addTextChangedListener(textWatcher);
        edtnCurrency10.addTextChangedListener(textWatcher);
        edtnCurrency11.addTextChangedListener(textWatcher);
        edtnCurrency12.addTextChangedListener(textWatcher);

        // The keys read here must match the keys written in SaveData, or the saved codes will not
        // show up again on the next visit.
        shpPrefs = getSharedPreferences("shpPrefs", MODE_PRIVATE); //Đọc vào hàm khởi tạo với tên gọi shpPrefs

        //Đọc dữ liệu về mã ngoại tệ và hiển thị lên giao diện
        edtnCurrency.setText(shpPrefs.getString("Currency", ""));
        edtnCurrency1.setText(shpPrefs.getString("Currency-1", ""));
        edtnCurrency2.setText(shpPrefs.getString("Currency-2", ""));
        edtnCurrency3.setText(shpPrefs.getString("Currency-3", ""));
        edtnCurrency4.setText(shpPrefs.getString("Currency-4", ""));
        edtnCurrency5.setText(shpPrefs.getString("Currency-5", ""));
        edtnCurrency6.setText(shpPrefs.getString("Currency-6", ""));
        edtnCurrency7.setText(shpPrefs.getString("Currency-7", ""));
        edtnCurrency8.setText(shpPrefs.getString("Currency-8", ""));
        edtnCurrency9.setText(shpPrefs.getString("Currency-9", ""));
        edtnCurrency10.setText(shpPrefs.getString("Currency-10", ""));
        edtnCurrency11.setText(shpPrefs.getString("Currency-11", ""));
        edtnCurrency12.setText(shpPrefs.getString("Currency-12", ""));

        // Needed because loading the fields above already set the flag to false; without this
        // reset, leaving an untouched screen would still show the save prompt.
        blnSaved = true;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires for every change to any of the thirteen fields, whether typed or set from
            // code, so even one edit forces the prompt on leaving.
            blnSaved = false;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so the activity does not close by itself; CheckSaved
        // decides whether to prompt or to leave.
        CheckSaved();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            // The ActionBar home item follows the same unsaved-changes check as the Back key.
            case android.R.id.home:
                CheckSaved();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Hỏi
    public void showAskMessage(String title, String message){
        //Xử lý nút trên thông báo
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive and negative buttons are set on this dialog; any other value
                // of which falls through and does nothing.
                switch(which){
                    case DialogInterface.BUTTON_POSITIVE: //Nút có
                        SaveData();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        ReturnActivityWithAnimation();
                        break;
                }
            }
        };
        //Khai báo đối tượng thông báo
        AlertDialog.Builder bldMessage = new AlertDialog.Builder(SettingActivity.this);
        bldMessage.setTitle(title); //Hiển thị tiêu đề thực đơn
        bldMessage.setMessage(message); //Hiển thị nội dung của thông báo

        // Both buttons share one listener, which tells them apart by the which argument.
        bldMessage.setPositiveButton(getResources().getString(R.string.char_yes), listener); //Đối tượng biến toán tử OnClick
        bldMessage.setNegativeButton(getResources().getString(R.string.char_no), listener);
        bldMessage.show(); //Hiển thị thông báo
    }

    /**
     * Takes a View so it can serve as a click handler; like the dialog's Yes, it saves and then
     * leaves the screen.
     */
    public void onClickSave(View v){
        SaveData();
    }

    private void SaveData(){
        SharedPreferences.Editor edt = shpPrefs.edit();
        edt.putString("Currency", edtnCurrency.getText().toString());
        edt.putString("Currency-1", edtnCurrency1.getText().toString());
        edt.putString("Currency-2", edtnCurrency2.getText().toString());
        edt.putString("Currency-3", edtnCurrency3.getText().toString());
        edt.putString("Currency-4", edtnCurrency4.getText().toString());
        edt.putString("Currency-5", edtnCurrency5.getText().toString());
        edt.putString("Currency-6", edtnCurrency6.getText().toString());
        edt.putString("Currency-7", edtnCurrency7.getText().toString());
        edt.putString("Currency-8", edtnCurrency8.getText().toString());
        edt.putString("Currency-9", edtnCurrency9.getText().toString());
        edt.putString("Currency-10", edtnCurrency10.getText().toString());
        edt.putString("Currency-11", edtnCurrency11.getText().toString());
        edt.putString("Currency-12", edtnCurrency12.getText().toString());
        // commit writes synchronously, so the new values are stored before MainActivity is started
        // at the end of this method.
        edt.commit(); //Có lỗi xảy ra không, true/false

        blnSaved = true; //Đã lưu liệu = true

        ReturnActivityWithAnimation();
    }
    private void CheckSaved(){
        // For example, if the user edits one code and presses Back, blnSaved is false, so the
        // dialog appears instead of leaving.
        if (!blnSaved){
            showAskMessage(getResources().getString(R.string.char_ask), getResources().getString(R.string.frase_save_ask));
        }
        else { //Tức là dữ liệu ở giao diện đã được lưu vào File rồi
            ReturnActivityWithAnimation();
        }
    }
    private void ReturnActivityWithAnimation(){

        // Starts MainActivity explicitly and then finishes this activity, so this screen does not
        // stay in the back stack.
        Intent itnSetting = new Intent(SettingActivity.this, MainActivity.class);
        startActivity(itnSetting);
        // overridePendingTransition is called right after finish so the closing animation applies
        // to this exit.
        finish();
        //Hiệu ứng đóng lớp hiện hành
        overridePendingTransition(R.anim.close_enter_intent, R.anim.close_exit_intent);
    }
}
