/*
 * Holds one employee's identifying and classification data as a mutable bean that extends
 * ObjetoModelo. Two boolean fields have setters that call the inherited firePropertyChange with
 * the property name, old value and new value, so those two changes are announced. Every other
 * setter assigns silently. Each of those two booleans is also exposed a second way, as a "SI"/"NO"
 * string.
 */
package ec.gov.sri.dimm.rdep.dto;

import ec.gob.sri.dimm.api.modelo.ObjetoModelo;

import java.io.Serializable;

public class DatosEmpleadoRdep extends ObjetoModelo implements Serializable {

    /**
     * Fixed serialization id; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -4604743701134237615L;

    /**
     * Primitive booleans default to false, so a new instance reads "NO" from both string getters
     * until they are set.
     */
    private boolean esBeneficioGalapagos;
    private boolean tieneEnfermedadCatastrofica;
    private String tipIdRet;
    private String idRet;
    private String apellidoTrab;
    private String nombreTrab;
    private String estab;
    private String resci;
    private String paisResi;
    private String convImpos;
    private String trabajDiscap;
    private String porcentajeDiscap;
    private String tipIdDiscap;
    private String idDiscap;
    /**
     * Boxed Integer, so null means unset; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer numCargRebGastPers;
    private String tipoEmpleado;
    private String tipoEnteSeguridadSocial;
    
    public boolean isEsBeneficioGalapagos() {
        return esBeneficioGalapagos;
    }

    public void setEsBeneficioGalapagos(boolean esBeneficioGalapagos) {
        // The old value is captured before the assignment so the change event can carry both
        // values; reading it afterwards would report the new value twice.
        boolean oldValue = this.esBeneficioGalapagos;
        this.esBeneficioGalapagos = esBeneficioGalapagos;
        // The property name passed here is a literal string, so a listener keyed on a name only
        // sees this event if it uses exactly this text; renaming the field does not change it.
        firePropertyChange("esBeneficioGalapagos", oldValue, this.esBeneficioGalapagos);
    }

    /**
     * Reads the same field as isEsBeneficioGalapagos, rendered as text: true gives "SI" and false
     * gives "NO", so it never returns null.
     */
    public String getEsBeneficioGalapagos() {
        return this.esBeneficioGalapagos ? "SI" : "NO";
    }
    
    public boolean isTieneEnfermedadCatastrofica() {
        return tieneEnfermedadCatastrofica;
    }

    public void setTieneEnfermedadCatastrofica(boolean tieneEnfermedadCatastrofica) {
        boolean oldValue = this.tieneEnfermedadCatastrofica;
        this.tieneEnfermedadCatastrofica = tieneEnfermedadCatastrofica;
        firePropertyChange("tieneEnfermedadCatastrofica", oldValue, this.tieneEnfermedadCatastrofica);
    }

    /**
     * Same mapping for tieneEnfermedadCatastrofica: true gives "SI", false gives "NO".
     */
    public String getTieneEnfermedadCatastrofica() {
        return this.tieneEnfermedadCatastrofica ? "SI" : "NO";
    }

    public String getTipIdRet() {
        return tipIdRet;
    }

    /**
     * Plain assignment: unlike the two boolean setters, this one and every remaining setter fire
     * no property change.
     */
    public void setTipIdRet(String tipIdRet) {
        this.tipIdRet = tipIdRet;
    }

    public String getIdRet() {
        return idRet;
    }

    public void setIdRet(String idRet) {
        this.idRet = idRet;
    }

    public String getApellidoTrab() {
        return apellidoTrab;
    }

    public void setApellidoTrab(String apellidoTrab) {
        this.apellidoTrab = apellidoTrab;
    }

    public String getNombreTrab() {
        return nombreTrab;
    }

    public void setNombreTrab(String nombreTrab) {
        this.nombreTrab = nombreTrab;
    }

    public String getEstab() {
        return estab;
    }

    public void setEstab(String estab) {
        this.estab = estab;
    }

    public String getResci() {
        return resci;
    }

    public void setResci(String resci) {
        this.resci = resci;
    }

    public String getPaisResi() {
        return paisResi;
    }

    public void setPaisResi(String paisResi) {
        this.paisResi = paisResi;
    }

    public String getConvImpos() {
        return convImpos;
    }

    public void setConvImpos(String convImpos) {
        this.convImpos = convImpos;
    }

    public String getTrabajDiscap() {
        return trabajDiscap;
    }

    public void setTrabajDiscap(String trabajDiscap) {
        this.trabajDiscap = trabajDiscap;
    }

    public String getPorcentajeDiscap() {
        return porcentajeDiscap;
    }

    public void setPorcentajeDiscap(String porcentajeDiscap) {
        this.porcentajeDiscap = porcentajeDiscap;
    }

    public String getTipIdDiscap() {
        return tipIdDiscap;
    }

    public void setTipIdDiscap(String tipIdDiscap) {
        this.tipIdDiscap = tipIdDiscap;
    }

    public String getIdDiscap() {
        return idDiscap;
    }

    public void setIdDiscap(String idDiscap) {
        this.idDiscap = idDiscap;
    }

    public Integer getNumCargRebGastPers() {
        return numCargRebGastPers;
    }

    public void setNumCargRebGastPers(Integer numCargRebGastPers) {
        this.numCargRebGastPers = numCargRebGastPers;
    }

    public String getTipoEmpleado() {
        return tipoEmpleado;
    }

    public void setTipoEmpleado(String tipoEmpleado) {
        this.tipoEmpleado = tipoEmpleado;
    }

    public String getTipoEnteSeguridadSocial() {
        return tipoEnteSeguridadSocial;
    }

    public void setTipoEnteSeguridadSocial(String tipoEnteSeguridadSocial) {
        this.tipoEnteSeguridadSocial = tipoEnteSeguridadSocial;
    }
    

    
}
