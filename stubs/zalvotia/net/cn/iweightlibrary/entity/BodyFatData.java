// Stand-in for the body-fat scale SDK's BodyFatData (zalvotia.net.cn.iweightlibrary.entity), which
// no registry serves: one measurement's body composition (weight kg, bmi, rates in %, bone mass bm
// kg, bmr kcal, visceral fat level uvi) with the person's data and date/time.
package zalvotia.net.cn.iweightlibrary.entity;

public class BodyFatData {
    private double weight;
    private double bmi;
    private double bfr;
    private double rom;
    private double vwc;
    private double bm;
    private double bmr;
    private double sfr;
    private double pp;
    private int uvi;
    private int bodyAge;
    private int height;
    private int age;
    private int sex;
    private int adc;
    private int number;
    private String date;
    private String time;
    private DecimalInfo decimalInfo;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBfr() {
        return bfr;
    }

    public void setBfr(double bfr) {
        this.bfr = bfr;
    }

    public double getRom() {
        return rom;
    }

    public void setRom(double rom) {
        this.rom = rom;
    }

    public double getVwc() {
        return vwc;
    }

    public void setVwc(double vwc) {
        this.vwc = vwc;
    }

    public double getBm() {
        return bm;
    }

    public void setBm(double bm) {
        this.bm = bm;
    }

    public double getBmr() {
        return bmr;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public double getSfr() {
        return sfr;
    }

    public void setSfr(double sfr) {
        this.sfr = sfr;
    }

    public double getPp() {
        return pp;
    }

    public void setPp(double pp) {
        this.pp = pp;
    }

    public int getUvi() {
        return uvi;
    }

    public void setUvi(int uvi) {
        this.uvi = uvi;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAdc() {
        return adc;
    }

    public void setAdc(int adc) {
        this.adc = adc;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DecimalInfo getDecimalInfo() {
        return decimalInfo;
    }

    public void setDecimalInfo(DecimalInfo decimalInfo) {
        this.decimalInfo = decimalInfo;
    }

    @Override
    public String toString() {
        return "BodyFatData{weight=" + weight + ", bmi=" + bmi + ", bfr=" + bfr + ", rom=" + rom + ", vwc=" + vwc + ", bm=" + bm
                + ", bmr=" + bmr + ", sfr=" + sfr + ", pp=" + pp + ", uvi=" + uvi + ", bodyAge=" + bodyAge
                + ", height=" + height + ", age=" + age + ", sex=" + sex + ", adc=" + adc + ", number=" + number + ", date=" + date + ", time=" + time + "}";
    }
}
