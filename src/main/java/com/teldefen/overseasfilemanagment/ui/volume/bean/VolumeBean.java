/*
 * Holds one storage volume's display data: an icon resource id, storage amounts both as text and
 * as floats, a name, a path and extra text. Every field is set and read through plain accessors,
 * with no checks or conversion.
 */
package com.teldefen.overseasfilemanagment.ui.volume.bean;

public class VolumeBean {

    private int id;
    private int icon;
    private String workingStorage;
    private String totalStorage;
    private String setupName;
    private String extra;
    /**
     * These are the numeric forms of the storage amounts. Nothing here keeps them in step with the
     * text fields, so callers must set both.
     */
    private float totalStorageF;
    private float workingStorageF;
    private String path;

    public VolumeBean() {
    }

    /**
     * id, extra, path and both float fields keep their defaults of 0 or null.
     */
    public VolumeBean(int icon, String workingStorage, String totalStorage, String setupName) {
        this.icon = icon;
        this.workingStorage = workingStorage;
        this.totalStorage = totalStorage;
        this.setupName = setupName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getWorkingStorage() {
        return workingStorage;
    }

    public void setWorkingStorage(String workingStorage) {
        this.workingStorage = workingStorage;
    }

    public String getTotalStorage() {
        return totalStorage;
    }

    public void setTotalStorage(String totalStorage) {
        this.totalStorage = totalStorage;
    }

    public String getSetupName() {
        return setupName;
    }

    public void setSetupName(String setupName) {
        this.setupName = setupName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public float getTotalStorageF() {
        return totalStorageF;
    }

    public void setTotalStorageF(float totalStorageF) {
        this.totalStorageF = totalStorageF;
    }

    public float getWorkingStorageF() {
        return workingStorageF;
    }

    public void setWorkingStorageF(float workingStorageF) {
        this.workingStorageF = workingStorageF;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
