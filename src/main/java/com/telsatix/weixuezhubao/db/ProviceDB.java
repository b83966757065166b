/*
 * Imports region codes and names from the asset "cn_region.sql" into the database inherited from
 * DaoImpl. It answers queries for provinces, for the cities under a province, and for a single
 * code. saveProvice sets the preference flag under KEY only after every line has been saved.
 */
package com.telsatix.weixuezhubao.db;

import android.content.Context;
import android.util.Log;

import com.telsatix.weixuezhubao.base.db.DaoImpl;
import com.telsatix.weixuezhubao.personal.model.Region;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ProviceDB extends DaoImpl<Region> {

    public static String KEY = "isSaveProvice2";

    private Context mContext;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    public ProviceDB(Context context) {
        mContext = context;
        mSharedPreferencesUtil = SharedPreferencesUtil.newInstance(mContext);
    }

    public void saveProvice() {
        InputStream inputStream = null;

        try {
            inputStream = mContext.getAssets().open("cn_region.sql");

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line = null;

            while ((line = reader.readLine()) != null) {
                // Each line needs a code and a name separated by a comma. A shorter line throws,
                // which ends the import without setting the flag and keeps the rows already saved.
                String[] split = line.split(",");
                Region r = new Region(split[0], split[1]);

                db.save(r);
                Log.d("TAG", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + r.toString());
            }

            mSharedPreferencesUtil.putBoolean(KEY, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public List<Region> findProvices() {
        List<Region> regionList = null;
        try {
            regionList = db.selector(Region.class)
                    .where("code", "like", "__0000")
                    .orderBy("code", false)
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionList;
    }

    public List<Region> findCityWithProvice(String code) {
        List<Region> regionList = null;
        try {
            regionList = db.selector(Region.class)
                    .where("code", "like", code.substring(0, 2) + "____")
                    .and("code", "<>", code)
                    .orderBy("code", false)
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionList;
    }


    public Region findRegionByCode(String code) {
        Region region = null;
        try {
            region = db.selector(Region.class)
                    .where("code", "=", code)
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return region;
    }
}
