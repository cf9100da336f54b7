/*
 * Plain holder for a location fix: coordinates with an accuracy radius, plus province, city,
 * region, street and full address text. All fields are public and mutable, with no checks.
 */
package geo.location;

/**
 * 位置信息
 */
public class LocationInfo {

    /**
     * 经度
     */
    public double longitude;
    /**
     * 精度半径
     */
    public float accuracy;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 省
     */
    public String province;
    /**
     * 市
     */
    public String city;
    /**
     * 县
     */
    public String region;
    /**
     * 街道
     */
    public String street;
    /**
     * 地址
     */
    public String address;

    @Override
    public String toString() {
        // Lists every field on one line with string fields quoted, so a missing value prints as
        // 'null'.
        return "LocationInfo{" +
                "longitude=" + longitude +
                ", accuracy=" + accuracy +
                ", latitude=" + latitude +
                ", provice='" + province + '\'' +
                ", city='" + city + '\'' +
                ", region='" + region + '\'' +
                ", street='" + street + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
