/*
 * Maps director item data into EvDirectorDyBeanVO objects through the Mapper interface. The outer
 * transform builds its list from constant values only, so it always returns exactly one item. The
 * nested EvDirectorDyBeanDTO copies its own fields into a fresh VO.
 */
package com.garrelor.evtenix.bean.v2_1.dto;

import com.garrelor.evtenix.bean.v2_1.vo.EvDirectorDyBeanVO;
import com.garrelor.evtenix.ui.fzpg.interfaces.Mapper;

import java.util.ArrayList;
import java.util.List;

public class EvDirectorBeanDTO implements Mapper<List<EvDirectorDyBeanVO>> {
    public List<EvDirectorDyBeanDTO> mList;

    @Override
    public List<EvDirectorDyBeanVO> transform() {
        List<EvDirectorDyBeanVO> list = new ArrayList<>();
        EvDirectorDyBeanVO temp = new EvDirectorDyBeanVO();
        temp.infocode =1;
        temp.infotime = "2017-7-7";
        temp.looknum=5;
        temp.praisenum=5;
        temp.title= "六一儿童节";
        list.add(temp);
        return list;
    }

    /**
     * Maps one item. Its int fields copy as they are, so a value that was never set arrives as 0.
     */
    private static class EvDirectorDyBeanDTO implements Mapper<EvDirectorDyBeanVO>{
        int infocode;
        String infotime;
        String title;
        int praisenum;
        int looknum;

        @Override
        public EvDirectorDyBeanVO transform() {

            EvDirectorDyBeanVO temp = new EvDirectorDyBeanVO();
            temp.infocode =infocode;
            // Null strings become empty strings, so the VO never carries null text, and title gets
            // the same treatment on the next line.
            temp.infotime = infotime == null?"":infotime;
            temp.title= title == null ? "":title ;
            temp.praisenum=praisenum ;
            temp.looknum = looknum;
            return temp;
        }
    }
}
