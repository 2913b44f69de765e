package cn.obnotra.iov.app.home.card.data;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;

/**
 * The card of one of the user's cars: the car's group chat.
 */
public class CarCard extends GroupChatCard {
    public final CarInfo carInfo;

    public CarCard(CarInfo carInfo) {
        super(carInfo.groupId);
        this.carInfo = carInfo;
    }
}
