/* Stand-in for SRI's annex-analysis library: a JAXB DTO of the RDEP annex (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Contribución solidaria del trabajador, solo en el anexo 2016 (elemento {@code <contribucion>}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contribucionType", propOrder = {"remunContrEstEmpl", "remunContrOtrEmpl", "exonRemunContr", "totRemunContr", "numMesTrabContrEstEmpl", "numMesTrabContrOtrEmpl", "totNumMesTrabContr", "remunMenPromContr", "numMesContrGenEstEmpl", "numMesContrGenOtrEmpl", "totNumMesContrGen", "totContrGen", "credTribDonContrOtrEmpl", "credTribDonContrEstEmpl", "credTribDonContrNOEstEmpl", "totCredTribDonContr", "contrPag", "contrAsuOtrEmpl", "contrRetOtrEmpl", "contrAsuEstEmpl", "contrRetEstEmpl"})
public class ContribucionType {

	protected BigDecimal remunContrEstEmpl;
	protected BigDecimal remunContrOtrEmpl;
	protected BigDecimal exonRemunContr;
	protected BigDecimal totRemunContr;
	protected int numMesTrabContrEstEmpl;
	protected int numMesTrabContrOtrEmpl;
	protected int totNumMesTrabContr;
	protected BigDecimal remunMenPromContr;
	protected int numMesContrGenEstEmpl;
	protected int numMesContrGenOtrEmpl;
	protected int totNumMesContrGen;
	protected BigDecimal totContrGen;
	protected BigDecimal credTribDonContrOtrEmpl;
	protected BigDecimal credTribDonContrEstEmpl;
	protected BigDecimal credTribDonContrNOEstEmpl;
	protected BigDecimal totCredTribDonContr;
	protected BigDecimal contrPag;
	protected BigDecimal contrAsuOtrEmpl;
	protected BigDecimal contrRetOtrEmpl;
	protected BigDecimal contrAsuEstEmpl;
	protected BigDecimal contrRetEstEmpl;

	public BigDecimal getRemunContrEstEmpl() {
		return remunContrEstEmpl;
	}

	public void setRemunContrEstEmpl(BigDecimal value) {
		this.remunContrEstEmpl = value;
	}

	public BigDecimal getRemunContrOtrEmpl() {
		return remunContrOtrEmpl;
	}

	public void setRemunContrOtrEmpl(BigDecimal value) {
		this.remunContrOtrEmpl = value;
	}

	public BigDecimal getExonRemunContr() {
		return exonRemunContr;
	}

	public void setExonRemunContr(BigDecimal value) {
		this.exonRemunContr = value;
	}

	public BigDecimal getTotRemunContr() {
		return totRemunContr;
	}

	public void setTotRemunContr(BigDecimal value) {
		this.totRemunContr = value;
	}

	public int getNumMesTrabContrEstEmpl() {
		return numMesTrabContrEstEmpl;
	}

	public void setNumMesTrabContrEstEmpl(int value) {
		this.numMesTrabContrEstEmpl = value;
	}

	public int getNumMesTrabContrOtrEmpl() {
		return numMesTrabContrOtrEmpl;
	}

	public void setNumMesTrabContrOtrEmpl(int value) {
		this.numMesTrabContrOtrEmpl = value;
	}

	public int getTotNumMesTrabContr() {
		return totNumMesTrabContr;
	}

	public void setTotNumMesTrabContr(int value) {
		this.totNumMesTrabContr = value;
	}

	public BigDecimal getRemunMenPromContr() {
		return remunMenPromContr;
	}

	public void setRemunMenPromContr(BigDecimal value) {
		this.remunMenPromContr = value;
	}

	public int getNumMesContrGenEstEmpl() {
		return numMesContrGenEstEmpl;
	}

	public void setNumMesContrGenEstEmpl(int value) {
		this.numMesContrGenEstEmpl = value;
	}

	public int getNumMesContrGenOtrEmpl() {
		return numMesContrGenOtrEmpl;
	}

	public void setNumMesContrGenOtrEmpl(int value) {
		this.numMesContrGenOtrEmpl = value;
	}

	public int getTotNumMesContrGen() {
		return totNumMesContrGen;
	}

	public void setTotNumMesContrGen(int value) {
		this.totNumMesContrGen = value;
	}

	public BigDecimal getTotContrGen() {
		return totContrGen;
	}

	public void setTotContrGen(BigDecimal value) {
		this.totContrGen = value;
	}

	public BigDecimal getCredTribDonContrOtrEmpl() {
		return credTribDonContrOtrEmpl;
	}

	public void setCredTribDonContrOtrEmpl(BigDecimal value) {
		this.credTribDonContrOtrEmpl = value;
	}

	public BigDecimal getCredTribDonContrEstEmpl() {
		return credTribDonContrEstEmpl;
	}

	public void setCredTribDonContrEstEmpl(BigDecimal value) {
		this.credTribDonContrEstEmpl = value;
	}

	public BigDecimal getCredTribDonContrNOEstEmpl() {
		return credTribDonContrNOEstEmpl;
	}

	public void setCredTribDonContrNOEstEmpl(BigDecimal value) {
		this.credTribDonContrNOEstEmpl = value;
	}

	public BigDecimal getTotCredTribDonContr() {
		return totCredTribDonContr;
	}

	public void setTotCredTribDonContr(BigDecimal value) {
		this.totCredTribDonContr = value;
	}

	public BigDecimal getContrPag() {
		return contrPag;
	}

	public void setContrPag(BigDecimal value) {
		this.contrPag = value;
	}

	public BigDecimal getContrAsuOtrEmpl() {
		return contrAsuOtrEmpl;
	}

	public void setContrAsuOtrEmpl(BigDecimal value) {
		this.contrAsuOtrEmpl = value;
	}

	public BigDecimal getContrRetOtrEmpl() {
		return contrRetOtrEmpl;
	}

	public void setContrRetOtrEmpl(BigDecimal value) {
		this.contrRetOtrEmpl = value;
	}

	public BigDecimal getContrAsuEstEmpl() {
		return contrAsuEstEmpl;
	}

	public void setContrAsuEstEmpl(BigDecimal value) {
		this.contrAsuEstEmpl = value;
	}

	public BigDecimal getContrRetEstEmpl() {
		return contrRetEstEmpl;
	}

	public void setContrRetEstEmpl(BigDecimal value) {
		this.contrRetEstEmpl = value;
	}
}
