package com.fenvovan.duplicatecontactmerger.datalayers.model;

public class CountryModel {
    private String countryName;
    private String countryCode;

    public CountryModel(String countryName, String countryCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
