package com.comscore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for comScore's Configuration: the publisher clients added.
 */
public class Configuration {

    final List<PublisherConfiguration> clients = new ArrayList<>();

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }
}
