package com.comscore;

/**
 * Stand-in for comScore's PublisherConfiguration (the served SDK needs its native Android
 * library, which a JVM host can't load).
 */
public class PublisherConfiguration {

    final String publisherId;

    private PublisherConfiguration(Builder builder) {
        publisherId = builder.publisherId;
    }

    public static class Builder {
        private String publisherId;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
