/*
 * Static helpers for strings, numbers and images. They cut file names and extensions from paths,
 * make random codes, convert bitmaps to and from Base64 and bytes, and write bytes or bitmaps to
 * files. Others give compact click counts in 万 and 亿, join and split comma lists, check numbers,
 * format prices, and map material format codes to an icon or a type label. Each method works on
 * its arguments alone, and no state is shared.
 */
package com.telsatix.weixuezhubao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.telsatix.weixuezhubao.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 字符串处理
 *
 */
public final class StringUtils {

    /**
     * 截取链接中文件名
     *
     * @param url 链接
     * @return 文件名
     */
    public static String getFileNameWithUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // Takes everything after the last slash: "a/b/c.pdf" gives "c.pdf", while a string ending
        // in a slash or holding no slash gives an empty string.
        int index = url.lastIndexOf("/");
        if (index == -1)
            return "";
        return url.substring(index + 1, url.length());
    }


    /**
     * 生成一个长度为length 指定是否是数字格式的字符串
     *
     * @param numberFlag 随机数字符串包含的字符
     * @param length     随机数字符串长度
     * @return 随机数字符串
     */
    public static String createRandom(boolean numberFlag, int length) {
        String retStr;
        // The table is digits only when numberFlag is set; otherwise it is digits plus lowercase
        // letters without l and o.
        String strTable = numberFlag ? "1234567890" : "1234567890abcdefghijkmnpqrstuvwxyz";
        int len = strTable.length();
        boolean bDone = true;
        do {
            retStr = "";
            int count = 0;
            for (int i = 0; i < length; i++) {
                double dblR = Math.random() * len;
                int intR = (int) Math.floor(dblR);
                char c = strTable.charAt(intR);
                if (('0' <= c) && (c <= '9'))
                    count++;
                retStr += strTable.charAt(intR);
            }
            // bDone starts true and is cleared only here, so the whole string is redrawn until it
            // holds at least two digits. Lengths below 2 accept the first draw, and length 0
            // returns an empty string.
            if (count >= 2 || length < 2)
                bDone = false;
        } while (bDone);

        return retStr;
    }


    /**
     * 返回文件扩展名
     *
     * @param fileName 文件名
     * @return 文件扩展名
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return "";
        // The result keeps the dot and uses the last one: "a.tar.gz" gives ".gz", and a name with
        // no dot gives an empty string.
        int dot = fileName.lastIndexOf(".");
        if (dot != -1)
            return fileName.substring(dot, fileName.length());
        else
            return "";
    }

    public static Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Malformed Base64 throws and is caught, leaving null; bytes that are not a decodable
            // image also give null from BitmapFactory.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        try {
            // Null or empty input returns null without calling the decoder.
            if (bytes != null && bytes.length > 0) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static File saveFile(byte[] bfile, String filePath, String fileName) throws IOException {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The path and name are joined as plain strings with no separator, so filePath must end
        // with one, e.g. "/x/dir/" plus "a.png".
        file = new File(filePath + fileName);
        fos = new FileOutputStream(file);
        bos = new BufferedOutputStream(fos);
        bos.write(bfile);
        bos.flush();
        bos.close();
        return file;
    }

    /**
     * 将Bitmap转成String
     *
     * @param bitmap 要转换的Bitmap
     * @return 转换后的String
     */
    public static String bitmapToString(Bitmap bitmap) {
        String string = null;
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);//此处可替换压缩的图片类型
        byte[] bytes = bao.toByteArray();
        // Base64.DEFAULT breaks the output into lines, which stringtoBitmap decodes back using the
        // same flag.
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * 保存Bitmap到指定的目录、文件中
     *
     * @param bmp      要保存的bitmap
     * @param path     文件目录
     * @param fileName 文件名
     * @return
     */
    public static String saveBitmap(Bitmap bmp, String path, String fileName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path, fileName);

        // The old file is removed first; on failure the method returns an empty string instead of
        // a path.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            String absolutePath = file.getAbsolutePath();
            return absolutePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * 点击数转换方法
     *
     * @param count 点击数
     * @return 整数：个位数返回点击数, 十/百/千位返回点击数，万/十万/百万/千万位返回万位数，以亿/十亿/百亿/千亿以此类推
     */
    public static String clickNumber2String(int count) {
        String strCount = null;
        if (count < 10000) {
            strCount = String.valueOf(count);
        } else if (count >= 10000 && count < 100000000) {
            float fCount = ((float) count) / 10000;
            // Example: 12500 becomes 1.25, which formatNumber rounds half up to 1.3 for "1.3万".
            // 100000 gives "10.0万", since a float prints with its decimal part.
            strCount = formatNumber(fCount, "%1s万");
        } else {
            // From 100000000 up the unit is 亿; e.g. 150000000 gives "1.5亿".
            float fCount = ((float) count) / 100000000;
            strCount = formatNumber(fCount, "%1s亿");
        }

        return strCount;
    }

    /**
     * 格式化数字(保留一位小数)
     *
     * @param number 数字浮点数
     * @param format 格式
     * @return 格式化后数字
     */
    private static String formatNumber(float number, String format) {
        float value = number;
        BigDecimal newValue = new BigDecimal(value);
        newValue = newValue.setScale(1, BigDecimal.ROUND_HALF_UP);
        value = newValue.floatValue();

        return String.format(format, value);
    }

    /**
     * string 转成list
     */
    public static List<String> stringToList(String string) {
        if (!TextUtils.isEmpty(string)) {
            // Arrays.asList gives a fixed-size list backed by the split array, so add and remove
            // throw. split drops trailing empty parts, e.g. "a,,b," gives [a, , b].
            List<String> list = Arrays.asList(string.split(","));
            return list;
        }
        // Null or empty input yields null, not an empty list.
        return null;
    }

    /**
     * list转 string
     */
    public static String listToString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        // Inverse of stringToList: the comma goes before every element except the first, so an
        // empty list gives an empty string.
        boolean flag = true;
        for (String string : stringList) {
            if (flag) {
                result.append(string);
                flag = false;
            } else {
                result.append(",").append(string);
            }
        }
        return result.toString();
    }

    public static boolean isNumber(String cost) {
        if (isInteger(cost) || isDouble(cost)) {
            return true;
        } else
            return false;
    }

    public static boolean isInteger(String str) {
        try {
            // Only plain int-range values pass. "12" is true, while "12.0" or a value over the int
            // range is false. Null is also false, because parseInt throws NumberFormatException
            // for it.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            // Requires a dot as well as a parsable value: "1.5" is true, while "1e5" is false.
            if (str.contains(".")) {
                return true;
            } else
                return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 根据价格的不同，返回不同的显示结果
     */
    public static String getPriceStr(double price) {
        // Whole prices drop the fraction: 12.0 gives "12", and 12.5 gives "12.5".
        if ((int) price == price)
            return "" + (int) price;
        else
            return "" + price;
    }

    /**
     * 判断字符串中的字符是否完全相同
     *
     * @param str 要判断的字符串
     * @return 字符串所有字符相同返回true, 否则返回false
     */
    public static boolean isSameSymbol(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        if (1 == str.length()) {
            return true;
        }

        char s = str.charAt(0);
        // Compares each later character with the first; empty or null input returns false, and a
        // single character returns true.
        for (int i = 1; i <= str.length() - 1; i++) {
            if (s != str.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 根据素材格式返回素材类型图标
     *
     * @param format 素材格式
     * @return 对应格式的类型图标
     */
    public static int getMaterialFormatResource(int format) {
        int resourceId = R.mipmap.ic_launcher;
        // Codes 1 to 6 and 10 have icons; any other code falls back to the launcher icon.
        switch (format) {
            case 1:
                resourceId = R.drawable.icon_format_word;
                break;
            case 2:
                resourceId = R.drawable.icon_format_excel;
                break;
            case 3:
                resourceId = R.drawable.icon_format_ppt;
                break;
            case 4:
                resourceId = R.drawable.icon_format_pdf;
                break;
            case 5:
                resourceId = R.drawable.icon_format_photo;
                break;
            case 6:
                resourceId = R.drawable.icon_format_zip;
                break;
            case 10:
                resourceId = R.drawable.icon_format_other;
                break;
        }

        return resourceId;
    }

    /**
     * 根据素材给定的类型获取对应的英文
     *
     * @param format
     * @return
     */
    public static String getMaterialStringType(int format) {
        String type = "";
        // Uses the same codes as getMaterialFormatResource; unknown codes give an empty string.
        switch (format) {
            case 1:
                type = "WORD";
                break;
            case 2:
                type = "EXCEL";
                break;
            case 3:
                type = "PPT";
                break;
            case 4:
                type = "PDF";
                break;
            case 5:
                type = "IMAGE";
                break;
            case 6:
                type = "ZIP";
                break;
            case 10:
                type = "OTHER";
                break;
        }
        return type;
    }
}
