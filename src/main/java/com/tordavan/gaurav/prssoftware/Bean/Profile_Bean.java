package com.tordavan.gaurav.prssoftware.Bean;

/**
 * A hiring profile, named as a type by Update_Candidate's profile list.
 */
public class Profile_Bean {
}
