// Part of the app server stand-in (see AppServer): the car chat's endpoints.
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CarChatEndpoints {

    private CarChatEndpoints() {
    }

    static void register(AppServer server, ServerState state) {
        // The important message of each of the user's cars that has one.
        server.handle("/car/message/important", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            List<Map<String, Object>> result = new ArrayList<>();
            synchronized (state) {
                for (Map<String, Object> car : user.cars) {
                    Map<String, Object> message = state.carImportantMessages.get(car.get("cid"));
                    if (message != null) {
                        Map<String, Object> item = new LinkedHashMap<>(message);
                        item.put("carid", car.get("cid"));
                        result.add(item);
                    }
                }
            }
            return result;
        });
    }
}
