/*
 * Exposes OrderStatusStoreCreator through the OrderStatusStore.OrderStatusStoreFactory interface.
 * create forwards the id and code unchanged, and bind wraps a new adapter with fc.e_2.a.
 */
package checkout;

public final class OrderStatusStoreFactoryImpl implements OrderStatusStore.OrderStatusStoreFactory {
    public final OrderStatusStoreCreator creator;

    public OrderStatusStoreFactoryImpl(OrderStatusStoreCreator creator) {
        this.creator = creator;
    }

    public static fc.h_2 bind(OrderStatusStoreCreator creator) {
        return fc.e_2.a(new OrderStatusStoreFactoryImpl(creator));
    }

    @Override
    public OrderStatusStore create(Integer id, String code) {
        return this.creator.create(id, code);
    }
}
