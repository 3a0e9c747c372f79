/*
 * Carries one summary record for a report: the employer's identification, a fiscal period, a
 * record count and a set of double totals. The class only stores values. Nothing here adds up
 * retentions or checks that the totals agree, so whoever builds it must fill each field through
 * the setters. Each numeric field starts at 0.0, or 0 for the count, and a report shows that value
 * for any total left unset.
 */
package ec.gov.sri.dimm.rdep.dto;

import ec.gov.sri.dimm.principal.persistencia.Contribuyente;

import java.io.Serializable;

/**
 * Talón resumen del anexo RDEP: datos del empleador y sumas de los valores
 * de todas las retenciones del anexo.
 */
public class Talon implements Serializable {

	/**
	 * The fixed serial version lets a serialized Talon be read back after fields are added or
	 * removed; fields missing from the stream then take their default values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from contribuyente: no setter copies one into the other, so the identification
	 * shown and the referenced taxpayer can disagree if they are set from different sources.
	 */
	private String numeroRuc;
	private String razonSocial;
	/**
	 * Not transient, so serializing a Talon also serializes this object; writeObject fails with
	 * NotSerializableException unless the field is null or Contribuyente is serializable.
	 */
	private Contribuyente contribuyente;
	/**
	 * Boxed, so it stays null until set, unlike the primitive fields; unboxing it while null
	 * throws NullPointerException.
	 */
	private Integer periodoFiscal;
	/**
	 * Defaults to 0; setNroRegistros accepts any int, negatives included, without checking it
	 * against the number of retentions.
	 */
	private int nroRegistros;
	/**
	 * All totals from here on are double, so repeated sums pick up binary rounding error (0.1
	 * added ten times gives 0.9999999999999999, not 1.0); any rounding to cents has to be done by
	 * the caller or by the report.
	 */
	private double sueldosSalarios;
	private double sobSuelComRemu;
	private double intGrabGen;
	private double impRentEmpl;
	private double partUtil;
	private double decimTer;
	private double decimCuar;
	private double fondoReserva;
	private double salarioDigno;
	private double otrosIngRenGrav;
	private double ingGravConEsteEmpl;
	private double apoPerIess;
	private double aporPerIessConOtrosEmpls;
	private double deducVivienda;
	private double deducEduca;
	private double deducSalud;
	private double deducAliement;
	private double deducVestim;
	private double exoDiscap;
	private double exoTerEd;
	/**
	 * Like every other total, basImp is stored exactly as given; no relation to the income and
	 * deduction fields above is computed or enforced here.
	 */
	private double basImp;
	private double impRentCaus;
	private double valRetAsuOtrosEmpls;
	private double valImpAsuEsteEmpl;
	private double valRet;
	private double deducArtycult;
	private double deducEducartcult;
	private double deduccionTurismo;
	private double rebajaGastosPersonales;
	private double impRentaDespuesRebaja;

	public String getNumeroRuc() {
		return numeroRuc;
	}

	public void setNumeroRuc(String numeroRuc) {
		this.numeroRuc = numeroRuc;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}

	public Contribuyente getContribuyente() {
		return contribuyente;
	}

	/**
	 * Stores the reference itself, so later changes to the passed Contribuyente show through
	 * getContribuyente.
	 */
	public void setContribuyente(Contribuyente contribuyente) {
		this.contribuyente = contribuyente;
	}

	public Integer getPeriodoFiscal() {
		return periodoFiscal;
	}

	/**
	 * Accepts null, which puts the period back in its unset state.
	 */
	public void setPeriodoFiscal(Integer periodoFiscal) {
		this.periodoFiscal = periodoFiscal;
	}

	public int getNroRegistros() {
		return nroRegistros;
	}

	public void setNroRegistros(int nroRegistros) {
		this.nroRegistros = nroRegistros;
	}

	public double getSueldosSalarios() {
		return sueldosSalarios;
	}

	/**
	 * None of the setters validate: NaN, infinities or negative amounts are stored and returned
	 * exactly as passed.
	 */
	public void setSueldosSalarios(double sueldosSalarios) {
		this.sueldosSalarios = sueldosSalarios;
	}

	public double getSobSuelComRemu() {
		return sobSuelComRemu;
	}

	public void setSobSuelComRemu(double sobSuelComRemu) {
		this.sobSuelComRemu = sobSuelComRemu;
	}

	public double getIntGrabGen() {
		return intGrabGen;
	}

	public void setIntGrabGen(double intGrabGen) {
		this.intGrabGen = intGrabGen;
	}

	public double getImpRentEmpl() {
		return impRentEmpl;
	}

	public void setImpRentEmpl(double impRentEmpl) {
		this.impRentEmpl = impRentEmpl;
	}

	public double getPartUtil() {
		return partUtil;
	}

	public void setPartUtil(double partUtil) {
		this.partUtil = partUtil;
	}

	public double getDecimTer() {
		return decimTer;
	}

	public void setDecimTer(double decimTer) {
		this.decimTer = decimTer;
	}

	public double getDecimCuar() {
		return decimCuar;
	}

	public void setDecimCuar(double decimCuar) {
		this.decimCuar = decimCuar;
	}

	public double getFondoReserva() {
		return fondoReserva;
	}

	public void setFondoReserva(double fondoReserva) {
		this.fondoReserva = fondoReserva;
	}

	public double getSalarioDigno() {
		return salarioDigno;
	}

	public void setSalarioDigno(double salarioDigno) {
		this.salarioDigno = salarioDigno;
	}

	public double getOtrosIngRenGrav() {
		return otrosIngRenGrav;
	}

	public void setOtrosIngRenGrav(double otrosIngRenGrav) {
		this.otrosIngRenGrav = otrosIngRenGrav;
	}

	public double getIngGravConEsteEmpl() {
		return ingGravConEsteEmpl;
	}

	public void setIngGravConEsteEmpl(double ingGravConEsteEmpl) {
		this.ingGravConEsteEmpl = ingGravConEsteEmpl;
	}

	public double getApoPerIess() {
		return apoPerIess;
	}

	public void setApoPerIess(double apoPerIess) {
		this.apoPerIess = apoPerIess;
	}

	public double getAporPerIessConOtrosEmpls() {
		return aporPerIessConOtrosEmpls;
	}

	public void setAporPerIessConOtrosEmpls(double aporPerIessConOtrosEmpls) {
		this.aporPerIessConOtrosEmpls = aporPerIessConOtrosEmpls;
	}

	public double getDeducVivienda() {
		return deducVivienda;
	}

	public void setDeducVivienda(double deducVivienda) {
		this.deducVivienda = deducVivienda;
	}

	public double getDeducEduca() {
		return deducEduca;
	}

	public void setDeducEduca(double deducEduca) {
		this.deducEduca = deducEduca;
	}

	public double getDeducSalud() {
		return deducSalud;
	}

	public void setDeducSalud(double deducSalud) {
		this.deducSalud = deducSalud;
	}

	public double getDeducAliement() {
		return deducAliement;
	}

	public void setDeducAliement(double deducAliement) {
		this.deducAliement = deducAliement;
	}

	public double getDeducVestim() {
		return deducVestim;
	}

	public void setDeducVestim(double deducVestim) {
		this.deducVestim = deducVestim;
	}

	public double getExoDiscap() {
		return exoDiscap;
	}

	public void setExoDiscap(double exoDiscap) {
		this.exoDiscap = exoDiscap;
	}

	public double getExoTerEd() {
		return exoTerEd;
	}

	public void setExoTerEd(double exoTerEd) {
		this.exoTerEd = exoTerEd;
	}

	public double getBasImp() {
		return basImp;
	}

	public void setBasImp(double basImp) {
		this.basImp = basImp;
	}

	public double getImpRentCaus() {
		return impRentCaus;
	}

	public void setImpRentCaus(double impRentCaus) {
		this.impRentCaus = impRentCaus;
	}

	public double getValRetAsuOtrosEmpls() {
		return valRetAsuOtrosEmpls;
	}

	public void setValRetAsuOtrosEmpls(double valRetAsuOtrosEmpls) {
		this.valRetAsuOtrosEmpls = valRetAsuOtrosEmpls;
	}

	public double getValImpAsuEsteEmpl() {
		return valImpAsuEsteEmpl;
	}

	public void setValImpAsuEsteEmpl(double valImpAsuEsteEmpl) {
		this.valImpAsuEsteEmpl = valImpAsuEsteEmpl;
	}

	public double getValRet() {
		return valRet;
	}

	public void setValRet(double valRet) {
		this.valRet = valRet;
	}

	public double getDeducArtycult() {
		return deducArtycult;
	}

	public void setDeducArtycult(double deducArtycult) {
		this.deducArtycult = deducArtycult;
	}

	public double getDeducEducartcult() {
		return deducEducartcult;
	}

	public void setDeducEducartcult(double deducEducartcult) {
		this.deducEducartcult = deducEducartcult;
	}

	public double getDeduccionTurismo() {
		return deduccionTurismo;
	}

	public void setDeduccionTurismo(double deduccionTurismo) {
		this.deduccionTurismo = deduccionTurismo;
	}

	public double getRebajaGastosPersonales() {
		return rebajaGastosPersonales;
	}

	public void setRebajaGastosPersonales(double rebajaGastosPersonales) {
		this.rebajaGastosPersonales = rebajaGastosPersonales;
	}

	public double getImpRentaDespuesRebaja() {
		return impRentaDespuesRebaja;
	}

	public void setImpRentaDespuesRebaja(double impRentaDespuesRebaja) {
		this.impRentaDespuesRebaja = impRentaDespuesRebaja;
	}

}
