// Stand-in for com.appboy.ui.widget.CaptionedImageCardView, Braze's view of a news-feed card (a marketing service not rebuilt here).
package com.appboy.ui.widget;

import android.view.View;
import com.appboy.models.cards.CaptionedImageCard;

public class CaptionedImageCardView {
    /** The card last tapped in this view. */
    public CaptionedImageCard clickedCard;

    /** The view's card click, as its minified lambda is called: remembers the card. */
    public static void b(CaptionedImageCardView cardView, CaptionedImageCard card, View view) {
        cardView.clickedCard = card;
    }
}
