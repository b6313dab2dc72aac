// Stand-in for Braintree's card client (not served here): a card whose number fails the Luhn check,
// whose expiry is not a coming month or whose security code is not 3 or 4 digits is refused, as the
// gateway refuses it (a saved card's security code alone is checked by itself); otherwise, as billing, tokenizing fails (no gateway) unless a test sets the
// nonce it answers with.
package com.braintreepayments.api;

import java.util.Calendar;

public class CardClient {
    /** The nonce tokenizing answers with; null (unavailable) unless a test sets it. */
    public static String nonce = null;

    public CardClient(BraintreeClient client) {
    }

    public void tokenize(Card card, w_2 callback) {
        if (!valid(card)) {
            callback.b(null, new InvalidArgumentException("Credit card is invalid"));
        } else if (nonce == null) {
            callback.b(null, new BraintreeException("Braintree is not available"));
        } else {
            callback.b(new CardNonce(nonce), null);
        }
    }

    private static boolean valid(Card card) {
        if (card.getNumber() == null) return card.getCvv() != null && card.getCvv().matches("[0-9]{3,4}");
        String number = card.getNumber().replace(" ", "");
        String[] expiry = card.getExpirationDate() == null ? new String[0] : card.getExpirationDate().split("/");
        if (!number.matches("[0-9]{12,19}") || card.getCvv() == null || !card.getCvv().matches("[0-9]{3,4}")
            || expiry.length != 2 || !expiry[0].matches("[0-9]{1,2}") || !expiry[1].matches("[0-9]{2}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        int month = Integer.parseInt(expiry[0]);
        Calendar now = Calendar.getInstance();
        return sum % 10 == 0 && month >= 1 && month <= 12
            && (2000 + Integer.parseInt(expiry[1])) * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
    }
}
