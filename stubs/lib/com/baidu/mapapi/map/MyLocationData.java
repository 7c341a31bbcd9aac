// Stand-in for the Baidu map SDK (com.baidu.mapapi): lets the app's code run; it does not draw maps.
package com.baidu.mapapi.map;

/** The user's position shown by the my-location layer. */
public class MyLocationData {
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final float direction;

    private MyLocationData(Builder b) {
        this.latitude = b.latitude;
        this.longitude = b.longitude;
        this.accuracy = b.accuracy;
        this.direction = b.direction;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        /** Accuracy radius in metres. */
        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        /** Heading in degrees clockwise, 0-360. */
        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
