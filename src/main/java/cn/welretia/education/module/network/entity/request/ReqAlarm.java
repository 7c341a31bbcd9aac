/*
 * Request with public fields id, time and index; the two-argument constructor leaves index at 0.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqAlarm extends Request {
    public String id;
    public String time;
    public int index;
    public ReqAlarm(String id,String time){
        this.id = id;
        this.time = time;
    }

    public ReqAlarm(String id ,String time,int index){
        this.id = id;
        this.time = time;
        this.index = index;
    }
}
