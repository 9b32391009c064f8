// Stand-in for the body-fat scale SDK's User (zalvotia.net.cn.iweightlibrary.entity), which no
// registry serves: the person a scale measures (sex 1 male, 2 female; height in cm).
package zalvotia.net.cn.iweightlibrary.entity;

public class User {
    private final int sex, age, height;

    /** id, weight and adc are what the scale remembers of the person; the stand-in does not use them. */
    public User(int id, int sex, int age, int height, int weight, int adc) {
        this.sex = sex;
        this.age = age;
        this.height = height;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }
}
