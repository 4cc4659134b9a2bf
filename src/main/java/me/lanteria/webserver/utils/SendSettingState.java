/*
 * Names result states and holds a single static current state that any code can set and test.
 */
package me.lanteria.webserver.utils;

public enum SendSettingState {



    OK,
    ERR,
    NULL,
    DISABLEMUDULE,
    ENABLEMUDULE;

    /**
     * Stays null until setState is first called.
     */
    public static SendSettingState currentstate;


    public static SendSettingState getSettingState(){
        return currentstate;
    }

    public static boolean isState(SendSettingState state){
       return currentstate == state;
    }

    public static void setState(SendSettingState state){
        currentstate = state;
    }

}
