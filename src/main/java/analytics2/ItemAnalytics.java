/*
 * Builds Android Bundles that describe one IxbeRiaDetailsDTO as an analytics item, at three levels
 * of detail. Each short-named entry point delegates to one builder: itemBundle to
 * detailedItemBundle, orderItemBundle to discountedItemBundle, and minimalItemBundle to
 * basicItemBundle. Every builder starts a fresh Bundle, writes name, id and brand, and sets index
 * to 0. The richer builders add price, category and start time, and the order variant also adds
 * the promotion discount.
 */
package analytics2;

import android.os.Bundle;

import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO;
import ru.ralvara.kmp.domain.category.CategoryDTO;
import ru.ralvara.kmp.domain.orders.OrderDTO;
import ru.ralvara.kmp.domain.orders.OrderPromotionApplicationDTO;
import ru.ralvara.kmp.domain.venue.VenueDTO;

public abstract class ItemAnalytics {
    /**
     * Keys shared by the builders, though each builder writes only a subset; for example,
     * basicItemBundle omits price, both category keys and discount.
     */
    private static final String KEY_BRAND = "item_brand";
    private static final String KEY_CATEGORY = "item_category";
    private static final String KEY_CATEGORY3 = "item_category3";
    private static final String KEY_DISCOUNT = "discount";
    private static final String KEY_ID = "item_id";
    private static final String KEY_INDEX = "index";
    private static final String KEY_NAME = "item_name";
    private static final String KEY_PRICE = "price";
    private static final String KEY_VERSION = "AnalyticsParameterVersion";

    public static final Bundle itemBundle(IxbeRiaDetailsDTO ixbeRiaDetailsDTO) {
        Bundle detailsProperties;
        detailsProperties = detailedItemBundle(ixbeRiaDetailsDTO);
        return detailsProperties;
    }

    public static final Bundle orderItemBundle(IxbeRiaDetailsDTO ixbeRiaDetailsDTO, OrderDTO orderDTO) {
        Bundle discountedItemBundle;
        discountedItemBundle = discountedItemBundle(ixbeRiaDetailsDTO, orderDTO);
        return discountedItemBundle;
    }

    public static final Bundle minimalItemBundle(IxbeRiaDetailsDTO ixbeRiaDetailsDTO) {
        Bundle basicItemBundle;
        basicItemBundle = basicItemBundle(ixbeRiaDetailsDTO);
        return basicItemBundle;
    }

    /**
     * Fallbacks: price becomes 0.0 when the range has no minimum, and category becomes "" when
     * either the category or its name is absent. Brand becomes null when there is no venue.
     * getPriceRange() and getDate() are dereferenced unchecked, so both must be non-null here.
     */
    public static final Bundle detailedItemBundle(IxbeRiaDetailsDTO ixbeRiaDetailsDTO) {
        String name;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, ixbeRiaDetailsDTO.getName());
        bundle.putInt(KEY_ID, ixbeRiaDetailsDTO.getId());
        Double min = ixbeRiaDetailsDTO.getPriceRange().getMin();
        bundle.putDouble(KEY_PRICE, min != null ? min.doubleValue() : 0.0d);
        CategoryDTO category = ixbeRiaDetailsDTO.getCategory();
        bundle.putString(KEY_CATEGORY, (category == null || (name = category.getName()) == null) ? "" : name);
        // item_category3 carries the start string from the DTO's date rather than a category name.
        bundle.putString(KEY_CATEGORY3, ixbeRiaDetailsDTO.getDate().getBeginsAt());
        VenueDTO venue = ixbeRiaDetailsDTO.getVenue();
        bundle.putString(KEY_BRAND, venue != null ? venue.getName() : null);
        VenueDTO venue2 = ixbeRiaDetailsDTO.getVenue();
        bundle.putString(KEY_BRAND, venue2 != null ? venue2.getName() : null);
        bundle.putString(KEY_VERSION, "МП");
        // Index is fixed at 0 because each Bundle describes a single item on its own.
        bundle.putLong(KEY_INDEX, 0L);
        return bundle;
    }

    /**
     * Writes the same name, id, price, category, start and brand fields as detailedItemBundle,
     * without the version key, plus a discount taken from the order. orderDTO must be non-null.
     */
    public static final Bundle discountedItemBundle(IxbeRiaDetailsDTO ixbeRiaDetailsDTO, OrderDTO orderDTO) {
        OrderPromotionApplicationDTO promotionApplication;
        String name;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, ixbeRiaDetailsDTO.getName());
        bundle.putInt(KEY_ID, ixbeRiaDetailsDTO.getId());
        Double min = ixbeRiaDetailsDTO.getPriceRange().getMin();
        bundle.putDouble(KEY_PRICE, min != null ? min.doubleValue() : 0.0d);
        CategoryDTO category = ixbeRiaDetailsDTO.getCategory();
        bundle.putString(KEY_CATEGORY, (category == null || (name = category.getName()) == null) ? "" : name);
        bundle.putString(KEY_CATEGORY3, ixbeRiaDetailsDTO.getDate().getBeginsAt());
        VenueDTO venue = ixbeRiaDetailsDTO.getVenue();
        bundle.putString(KEY_BRAND, venue != null ? venue.getName() : null);
        // Discount stays 0.0 unless the order has a promotion application with a common discount.
        // For example, commonDiscount 150.0 gives 150.0, while a missing promotion or a null
        // discount gives 0.0.
        double discount = 0.0d;
        if ((promotionApplication = orderDTO.getPromotionApplication()) != null) {
            Double commonDiscount = promotionApplication.getCommonDiscount();
            if (commonDiscount != null) {
                discount = commonDiscount.doubleValue();
            }
        }
        bundle.putDouble(KEY_DISCOUNT, discount);
        bundle.putLong(KEY_INDEX, 0L);
        return bundle;
    }

    /**
     * Smallest variant: it reads only name, id and venue, so it never touches the price range,
     * date or category.
     */
    public static final Bundle basicItemBundle(IxbeRiaDetailsDTO ixbeRiaDetailsDTO) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, ixbeRiaDetailsDTO.getName());
        bundle.putInt(KEY_ID, ixbeRiaDetailsDTO.getId());
        VenueDTO venue = ixbeRiaDetailsDTO.getVenue();
        bundle.putString(KEY_BRAND, venue != null ? venue.getName() : null);
        bundle.putLong(KEY_INDEX, 0L);
        return bundle;
    }
}
