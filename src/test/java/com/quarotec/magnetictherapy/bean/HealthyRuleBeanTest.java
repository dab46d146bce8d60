/*
 * Parses a rule list with Gson from JSON shaped as the server sends it, writes it through Java
 * serialization and reads it back, then checks that the nested rule's cronTime survives.
 */
package com.quarotec.magnetictherapy.bean;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;

public class HealthyRuleBeanTest {
    @Test
    public void aRuleListAsTheServerSendsItSerializesWithItsData() throws Exception {
        HealthyRuleBean rules = new Gson().fromJson("{\"code\":\"0\",\"data\":{\"hasSet\":true,"
                + "\"userRuleList\":[{\"cronTime\":\"08:00\",\"repeatList\":[1,3]}]}}", HealthyRuleBean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeObject throws NotSerializableException if the bean or any object it reaches, such
        // as its data or a rule, is not Serializable.
        new ObjectOutputStream(bytes).writeObject(rules);
        HealthyRuleBean back = (HealthyRuleBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("08:00", back.getData().getUserRuleList().get(0).getCronTime());
    }
}
