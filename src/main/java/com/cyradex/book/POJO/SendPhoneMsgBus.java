/*
 * Carries four device description strings (imei, brand, phone_model, system_vision) as a mutable
 * bean whose getters and setters read and replace each field directly, with no checks.
 */
package com.cyradex.book.POJO;

public class SendPhoneMsgBus {
    private String imei;
    private String brand;
    private String phone_model;
    private String system_vision;

    /**
     * Leaves every field null until the setters fill them.
     */
    public SendPhoneMsgBus() {
    }

    /**
     * Arguments are taken in field order (imei, brand, phone_model, system_vision), and no value
     * is checked or trimmed.
     */
    public SendPhoneMsgBus(String imei, String brand, String phone_model, String system_vision) {
        this.imei = imei;
        this.brand = brand;
        this.phone_model = phone_model;
        this.system_vision = system_vision;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getSystem_vision() {
        return system_vision;
    }

    public void setSystem_vision(String system_vision) {
        this.system_vision = system_vision;
    }
}
