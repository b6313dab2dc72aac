package app.explore;

import com.app.tgtg.activities.recommendation.RecommendationActivity;

/**
 * Injection hook on the generated component: the Hilt base of RecommendationActivity casts its component to this
 * and calls it once per instance.
 */
public interface DiscoverInjector {
    void injectRecommendationActivity(RecommendationActivity recommendationActivity);
}
