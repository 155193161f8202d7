package com.melrizo.moneycalc;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * About screen: the three images open outside pages, the menu shares the store link, and Back and
 * Up both close through ReturnActivityWithAnimation, so the same closing animation plays.
 */
public class AboutActivity extends AppCompatActivity {
    ImageView imvnMelriZo, imvnGooglePlay, imvnFacebook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); //Hỗ trợ dùng ActionBar
        setContentView(R.layout.activity_about);

        ActionBar actbAbout = getSupportActionBar(); //Tạo đối tượng ActionBar
        //Đưa icon lên ActionBar để thể hiện thương hiệu của ứng dụng
        actbAbout.setLogo(R.mipmap.ic_melrizo);
        actbAbout.setDisplayShowHomeEnabled(true);
        actbAbout.setDisplayUseLogoEnabled(true);

        // Shows the Up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        actbAbout.setDisplayHomeAsUpEnabled(true); //Thể hiện nút Home lên ActionBar, nút này để thoát khỏi Activity này

        actbAbout.setSubtitle(getString(R.string.creator_info)); //Thiết lập text subTitle
        actbAbout.setTitle(getString(R.string.char_about)); //Thiết lập text Title [Phần lớn của ActionBar]

        //Đổi màu thanh NaviationBar:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, so older devices keep their default
            // bar colour.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));
        }

        imvnMelriZo = (ImageView) findViewById(R.id.imvMelriZo); //Gán đối tượng imvnMelriZo với thành phần có id = imvMelriZo
        imvnGooglePlay = (ImageView) findViewById(R.id.imvGooglePlay);

        imvnFacebook = (ImageView) findViewById(R.id.imvFacebook);

        //Gán toán tử xử lý sự kiện Click cho các đối tượng:
        imvnMelriZo.setOnClickListener(lvwnOnClick);
        imvnGooglePlay.setOnClickListener(lvwnOnClick);
        imvnFacebook.setOnClickListener(lvwnOnClick);
    }

    //Biến toán tử On Click
    View.OnClickListener lvwnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent browserIntent;
            // One listener serves all three images, told apart by view id; a view with any other
            // id does nothing.
            switch(v.getId()){ //Xử lý theo từng đối tượng.
                case R.id.imvMelriZo:
                    Toast.makeText(AboutActivity.this, getResources().getString(R.string.creator_info), Toast.LENGTH_SHORT).show();

                    //Chuyển đến trang của tác giả
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.example/p/app-android-googleplay.html?m=1"));
                    startActivity(browserIntent);

                    break;
                case R.id.imvGooglePlay:
                    //Chuyển vào trang Store của tác giả trên Google Play
                    browserIntent = new Intent (Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                    startActivity(browserIntent);

                    break;
                case R.id.imvFacebook:
                    //Chuyển đến trang của Facebook. Nếu chưa cài Facebook thì chuyển đến trang Facebook trên trình duyệt Web.
                    //Nếu cài Facebook rồi, thì chuyển đến trang Facebook trên ứng dụng Facebook
                    try {
                        // With no app registered for the fb scheme, startActivity throws, and the
                        // catch opens the same page in a browser instead.
                        browserIntent = new Intent (Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000?referrer=app_link"));
                        startActivity(browserIntent);
                    }
                    catch (Exception ex){
                        browserIntent = new Intent (Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleDeveloper"));
                        startActivity(browserIntent);
                    }
                    break;
            }
        }
    };

    //Xử lý nút Back (Quay trở lại lớp phía trước = Open Activity này đã được đóng)
    private void ReturnActivityWithAnimation(){
        // The transition must be set right after finish so it replaces the default exit animation
        // for this close.
        finish();
        //Hiệu ứng đóng lớp hiện hành
        overridePendingTransition(R.anim.close_enter_intent, R.anim.close_exit_intent);
    }

    @Override
    public void onBackPressed() {
        //Xử lý khi nhấn phím Back
        ReturnActivityWithAnimation(); //Gọi đến chương trình con
    }


    //Các dòng lệnh sau để hổ trợ việc lắp đặt nút Share và biến toán tử onOptionItemSelected, hỗ trợ phím quay trở lại của ActionBar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    private void ShareApp(){
        try{
            //Tạo đối tượng Intent với toán tử ACTION_SEND
            Intent sendIntent = new Intent (Intent.ACTION_SEND);
            //Thiết lập loại dữ liệu Share
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)); //Tên ứng dụng
            // The link is appended directly to the resource text, so any space or line break
            // before it has to be in the string itself.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.para_about_share_app) + "https://play.google.com/store/apps/details?id=com.example.moneycalc");

            //Hiển thi bảng mời chọn app để share
            startActivity(Intent.createChooser(sendIntent, getString(R.string.frase_choose_app)));
        }
        catch (Exception ex){

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch(item.getItemId()){
            // The Up button closes the same way as Back.
            case android.R.id.home:
                ReturnActivityWithAnimation();
                return true;
            case R.id.itmShare:
                ShareApp();
                return true;
            default:
                // Items other than Up and Share get the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
