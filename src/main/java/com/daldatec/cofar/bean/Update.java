/*
 * Gson reads and writes the JSON key isUpdate as needUpdate through SerializedName.
 */
package com.daldatec.cofar.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Update implements Serializable {

    @SerializedName("isUpdate")
    public boolean needUpdate;
}
