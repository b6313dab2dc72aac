// Stand-in for Braintree's card (not served here): what the user typed, to be tokenized.
package com.braintreepayments.api;

public class Card {
    private String number;
    private String expirationDate;
    private String cvv;

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getExpirationDate() { return expirationDate; }
    public void setExpirationDate(String expirationDate) { this.expirationDate = expirationDate; }
    public String getCvv() { return cvv; }
    public void setCvv(String cvv) { this.cvv = cvv; }
}
