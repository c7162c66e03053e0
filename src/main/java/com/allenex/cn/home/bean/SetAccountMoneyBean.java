package com.allenex.cn.home.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAccountMoneyBean {
    /**
     * Reads only the first object of the JSON array text json into bean and ignores any later
     * elements. Text that is not an array, an empty array, a missing key or a non-numeric value
     * throws JSONException. That exception is only printed. Fields set before the failure keep
     * their new values, the rest keep their old ones, and the caller gets no signal.
     */
    public static void set(String json, AccountMoneyBean bean) {
        try {
            JSONArray array = new JSONArray(json);
            JSONObject o = array.getJSONObject(0);

            bean.setENABLEOUTMONEY(o.getDouble("ENABLEOUTMONEY"));

            bean.setOUTMONEY(o.getDouble("OUTMONEY"));

            bean.setFINANMARKETVAL(o.getDouble("FINANMARKETVAL"));

            bean.setINMONEY(o.getDouble("INMONEY"));

            bean.setFREEZEMONEY(o.getDouble("FREEZEMONEY"));

            bean.setENABLEMONEY(o.getDouble("ENABLEMONEY"));

            bean.setBAILMONEY(o.getDouble("BAILMONEY"));

            bean.setPICKGOODVALUE(o.getDouble("PICKGOODVALUE"));

            bean.setASSETNETVALUE(o.getDouble("ASSETNETVALUE"));

            bean.setFDATE(o.getString("FDATE"));

            bean.setASSETTOTALVALUE(o.getDouble("ASSETTOTALVALUE"));

            bean.setSAFERATE(o.getDouble("SAFERATE"));

            bean.setBALANCEMONEY(o.getDouble("BALANCEMONEY"));

            bean.setFINANCING(o.getDouble("FINANCING"));

            bean.setFIRMID(o.getString("FIRMID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
