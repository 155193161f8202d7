package com.melrizo.moneycalc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed read and write helpers over the "LA-Preferences" file; each write commits at once, and
 * each read returns the given default when the key is absent.
 */
public class clsSharedPreferences {

    private Context cntContext; //Biển toàn cục để trao đổi thông tin giữa các bước
    private SharedPreferences sprSetting; //Khai báo một đối tượng SharedPreferences
    /**
     * File name. SettingActivity keeps its values in "shpPrefs" instead, so nothing written here
     * is seen there.
     */
    private String strPreferences = "LA-Preferences";
    /**
     * Key for the use counter kept by fncAumentUseTime.
     */
    private String strUsetTime = "LA-UseTime";

    //Hàm khởi tạo class này, có thông số là đối tượng trỏ đến lớp hiện hành
    public clsSharedPreferences(Context context){
        //Gán đối tượng cũng là thông số cho biển toàn cục
        cntContext = context;
        //Khởi tạo đối tượng SharedPreferences với tên gọi là LA-Preferences, chỉ có ứng dụng hiện tại có thể đọc ghi, hàm khởi tạo cho Constant: MODE_PRIVATE
        sprSetting = cntContext.getSharedPreferences(strPreferences, cntContext.MODE_PRIVATE);
    }

    //Hàm ghi dữ liệu kiểu boolean (true/false ~ 0/1)
    public boolean fncWriteBoolean(String strKeyword, boolean blnValue){
        //Khai báo đối tượng dùng để sửa dữ liệu
        SharedPreferences.Editor edt = sprSetting.edit();
        //Ghi (Save) giá trị vào File
        edt.putBoolean(strKeyword, blnValue);
        //Thực hiện lưu dữ liệu
        edt.commit();
        //Có thể kiểm tra quá trình lưu dữ liệu có thành công hay không, nếu có thì mới tiếp tục
        return true;
    }

    //Hàm ghi dữ liệu kiểu String
    public boolean fncWriteString(String strKeyword, String strValue){
        //Khai báo đối tượng dùng để sửa dữ liệu
        SharedPreferences.Editor edt = sprSetting.edit();
        //Ghi (Save) giá trị vào File
        edt.putString(strKeyword, strValue);
        //Thực hiện lưu dữ liệu
        edt.commit();
        //Có thể kiểm tra quá trình lưu dữ liệu có thành công hay không, nếu có thì mới tiếp tục
        return true;
    }

    //Hàm ghi dữ liệu kiểu số nguyên
    public boolean fncWriteInt(String strKeyword, int intValue){
        //Khai báo đối tượng dùng để sửa dữ liệu
        SharedPreferences.Editor edt = sprSetting.edit();
        //Ghi (Save) giá trị vào File
        edt.putInt(strKeyword, intValue);
        //Thực hiện lưu dữ liệu
        edt.commit();
        //Có thể kiểm tra quá trình lưu dữ liệu có thành công hay không, nếu có thì mới tiếp tục
        return true;
    }

    //Hàm ghi dữ liệu kiểu số thực
    public boolean fncWriteDouble(String strKeyword, double dblValue){
        //Khai báo đối tượng dùng để sửa dữ liệu
        SharedPreferences.Editor edt = sprSetting.edit();
        //Do chúng ta phải ghi thông tin kiểu long, do đó chúng ta phải đổi số thực ra kiểu long
        //Ghi (Save) giá trị vào File
        edt.putLong(strKeyword, Double.doubleToRawLongBits(dblValue));
        //Thực hiện lưu dữ liệu
        edt.commit();
        //Có thể kiểm tra quá trình lưu dữ liệu có thành công hay không, nếu có thì mới tiếp tục
        return true;
    }

    //Hàm đọc dữ liệu loại boolean
    public boolean fncReadBoolean(String strKeyword, boolean blnValue){
        //Đọc và trả về giá trị lưu trong File
        //Nếu không có từ khóa cần tìm, chương trình sẽ trả về giá trị mặc định trả về
        return sprSetting.getBoolean(strKeyword, blnValue);
    }

    //Hàm đọc dữ liệu loại String
    public String fncReadString(String strKeyword, String strValue){
        //Đọc và trả về giá trị lưu trong File
        //Nếu không có từ khóa cần tìm, chương trình sẽ trả về giá trị mặc định trả về
        return sprSetting.getString(strKeyword, strValue);
    }

    //Hàm đọc dữ liệu loại Integer số nguyên, 4 Byte
    public int fncReadInt(String strKeyword, int intValue){
        //Đọc và trả về giá trị lưu trong File
        //Nếu không có từ khóa cần tìm, chương trình sẽ trả về giá trị mặc định trả về
        return sprSetting.getInt(strKeyword, intValue);
    }

    //Hàm đọc dữ liệu loại số thực, ở đây phải đọc kiểu long vì đã đổi kiểu từ số thực sang kiểu long
    public double fncReadDouble(String strKeyword, double dblValue){
        //Đọc và trả về giá trị lưu trong File
        //Nếu không có từ khóa cần tìm, chương trình sẽ trả về giá trị mặc định trả về
        long lngDefault = Double.doubleToLongBits(dblValue); //Chuyển giá trị mặc định trả về trước khi đọc
        // Doubles are stored as long bits since SharedPreferences has no double type: 1.5 becomes
        // 4609434218613702656 (0x3FF8000000000000) and reads back as 1.5. A key holding another
        // type throws ClassCastException here.
        double dblReturn = Double.longBitsToDouble(sprSetting.getLong(strKeyword, lngDefault));
        return dblReturn;
    }

    //Viết hàm để tăng số lần sử dụng ứng dụng
    public int fncAumentUseTime(){ //Không có tham số đầu vào
        // A missing key counts as 0, so the first call returns 1 and stores 1.
        int intUseTime = fncReadInt(strUsetTime, 0);
        // At Integer.MAX_VALUE this wraps to Integer.MIN_VALUE, which is then stored.
        intUseTime++;

        // The new count is stored before it is returned, so the next call continues from it.
        fncWriteInt(strUsetTime, intUseTime);

        //Kết quả trả về luôn
        return intUseTime;
    }


}
