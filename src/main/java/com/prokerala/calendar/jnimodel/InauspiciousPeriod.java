/*
 * Groups the inauspicious spans by kind (Dur muhurat, Gulika, Rahu, Varjyam, Yamaganda), one array
 * each. Each array is stored and returned exactly as passed, null included, so every caller shares
 * the same array object.
 */
package com.prokerala.calendar.jnimodel;

public class InauspiciousPeriod {
    private final DurMuhurat[] durMuhurat;
    private final Gulika[] gulika;
    private final Rahu[] rahu;
    private final Varjyam[] varjyam;
    private final Yamaganda[] yamaganda;

    public InauspiciousPeriod(DurMuhurat[] durMuhurat, Gulika[] gulika, Rahu[] rahu, Varjyam[] varjyam, Yamaganda[] yamaganda) {
        this.durMuhurat = durMuhurat;
        this.gulika = gulika;
        this.rahu = rahu;
        this.varjyam = varjyam;
        this.yamaganda = yamaganda;
    }

    public DurMuhurat[] getDurMuhurat() {
        return durMuhurat;
    }

    public Gulika[] getGulika() {
        return gulika;
    }

    public Rahu[] getRahu() {
        return rahu;
    }

    public Varjyam[] getVarjyam() {
        return varjyam;
    }

    public Yamaganda[] getYamaganda() {
        return yamaganda;
    }
}
