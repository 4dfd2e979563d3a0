/*
 * Pairs one RegistrationRateVO summary with a list of RegiserationRateCap groups for a class page;
 * both are stored as given and read null until their setters run.
 */
package com.garrelor.evtenix.bean.registeration;

import java.util.List;

/**
 * 班级注册率页面数据：汇总与分组
 */
public class RegisterationRateClassVO {
    private RegistrationRateVO registerationRateVO;
    private List<RegiserationRateCap> capVo;

    public RegistrationRateVO getRegisterationRateVO() {
        return registerationRateVO;
    }

    public void setRegisterationRateVO(RegistrationRateVO registerationRateVO) {
        this.registerationRateVO = registerationRateVO;
    }

    public List<RegiserationRateCap> getCapVo() {
        return capVo;
    }

    public void setCapVo(List<RegiserationRateCap> capVo) {
        this.capVo = capVo;
    }
}
