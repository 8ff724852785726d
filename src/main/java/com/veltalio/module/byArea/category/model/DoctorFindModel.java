/*
 * Serializable hospital and department ids, passed as an intent extra to choose which doctor list
 * to load.
 */
package com.veltalio.module.byArea.category.model;

import java.io.Serializable;

public class DoctorFindModel implements Serializable {

    private static final long serialVersionUID = 7318322531588509224L;
    public String hosptial;
    public String departmentId;

}
